/*
 * Points the tab transition at the title TextView inside each tab layout, so the base listener's
 * size and color change lands on that text rather than on the whole tab view.
 */
package com.qs.eggyongpin.listener;

import android.view.View;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 评价tab的颜色、字号变化：tab是一个布局，变化作用在其中的标题 tv_tab 上
 */
public class EvaluationOnTransitionListener extends OnTransitionTextListener {

    public EvaluationOnTransitionListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        super(selectSize, unSelectSize, selectColor, unSelectColor);
    }

    @Override
    public TextView getTextView(View tabItemView, int position) {
        // The cast needs every tab item layout to hold a TextView with id tv_tab.
        return (TextView) tabItemView.findViewById(R.id.tv_tab);
    }
}
