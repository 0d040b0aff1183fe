/*
 * Stand-in for ViewPagerIndicator's OnTransitionTextListener (com.shizhefei.view.indicator.transition):
 * the tab's text takes the selected or unselected colour and size (sp) by how far it is selected.
 */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private final float selectSize;
    private final float unSelectSize;
    private final int selectColor;
    private final int unSelectColor;

    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /** The tab's text; by default the tab view is the TextView itself. */
    public TextView getTextView(View tabItemView, int position) {
        return (TextView) tabItemView;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        textView.setTextColor(mix(unSelectColor, selectColor, selectPercent));
        textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
    }

    private static int mix(int from, int to, float percent) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            color |= Math.round(a + (b - a) * percent) << shift;
        }
        return color;
    }
}
