/*
 * Stand-in for MarqueeView 1.x (com.sunfusheng.marqueeview), which no registry serves: shows the
 * notice it is started with as a line of text, or a list of notices in turn, each line reporting
 * clicks with its position.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts over with this one notice, at position 0. */
    public void startWithText(String notice) {
        stopFlipping();
        removeAllViews();
        addNotice(notice);
    }

    /** Starts over with these notices, shown one after another every 3 s, each at its position. */
    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            addNotice(notice);
        }
        if (notices.size() > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }

    private void addNotice(String notice) {
        final TextView textView = new TextView(getContext());
        textView.setText(notice);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(14);
        textView.setTextColor(Color.DKGRAY);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(indexOfChild(textView), textView);
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
