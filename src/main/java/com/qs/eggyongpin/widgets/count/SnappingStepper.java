/*
 * The constructor adds three TextViews in a row (minus, value, plus), and the class handles taps
 * on the two outer ones itself. A tap computes the value one up or down and drops it if it would
 * fall below mMinValue. Otherwise the tap shows the new value and then calls the listener.
 * setValue and setMinValue change the shown value without calling the listener, and setValue
 * applies no minimum check.
 */
package com.qs.eggyongpin.widgets.count;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: a minus button, the value and a plus button. A tap moves the value by one, not
 * below the minimum, and tells the listener; setValue only shows the value.
 */
public class SnappingStepper extends LinearLayout implements View.OnClickListener {
    private final TextView mMinus;
    private final TextView mValueText;
    private final TextView mPlus;
    private int mValue;
    private int mMinValue;
    private SnappingStepperValueChangeListener mListener;

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mMinus = addPart("-");
        mValueText = addPart("0");
        mPlus = addPart("+");
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
    }

    private TextView addPart(String text) {
        TextView view = new TextView(getContext());
        // 8dp on each side; at density 2.0 this is 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than mPlus counts as minus. Example: with min 1 and value 1, minus gives
        // 0, which is below 1, so nothing changes and the listener is not called.
        int value = v == mPlus ? mValue + 1 : mValue - 1;
        if (value < mMinValue) {
            return;
        }
        setValue(value);
        if (mListener != null) {
            mListener.onValueChange(this, value);
        }
    }

    public void setValue(int value) {
        mValue = value;
        mValueText.setText(String.valueOf(value));
    }

    public void setMinValue(int min) {
        mMinValue = min;
        // Raising the minimum above the current value lifts the value to it; e.g. value 0 with min
        // 1 shows 1.
        if (mValue < min) {
            setValue(min);
        }
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        mListener = listener;
    }
}
