/*
 * Shows a single-tab screen for orders awaiting payment. It puts one WaitPayFragment under the 待付款
 * label and hands both to SingleOrderTabIndicatorAdapter through an IndicatorViewPager linking the
 * indicator and the ViewPager. initWidget stores the instance in a static field, looks up the
 * views and builds the page list. ViewPagerSetting then styles the tab, sets the adapter and
 * registers a listener that only moves the pager to the reported page.
 */
package com.qs.eggyongpin.view.ordermanager.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.lzy.okgo.OkGo;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.SingleOrderTabIndicatorAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.view.ordermanager.fragment.WaitPayFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 订单管理（待付款）
 */

public class WaitPayActivity extends BaseActivity {

    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    private String[] tabName={"待付款"};
    private ArrayList<Fragment> fmList;
    /**
     * Static reference assigned in initWidget to the most recently set-up instance, so other
     * classes can reach this screen by class name.
     */
    public static Activity instance;

    @Override
    protected int getContentView() {
        // The layout must hold guide_indicator and guide_viewPager, which initWidget casts to
        // their view types.
        return R.layout.activity_order_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance=this;
        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        fmList = new ArrayList<>();
        // The only page; its index 0 lines up with the single label in tabName.
        fmList.add(new WaitPayFragment());
        indicator.setItemClickable(false);//设置Item条目可否点击
        // Superseded in ViewPagerSetting by a second instance that receives the adapter and
        // listener.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager, true);
        ViewPagerSetting();
    }

    @Override
    protected void initData() {
        super.initData();

    }
    private void ViewPagerSetting() {
        indicator.setScrollBar(new ColorBar(OkGo.getContext(), ContextCompat.getColor(OkGo.getContext(), R.color.tab_main), 3));
        float unSelectSize = 13;
        // Both sizes stay at 13, so the tab shows selection by colour alone.
        float selectSize = unSelectSize * 1.0f;
        int unSelectColor = Color.parseColor("#bbbbbb");
        int selectColor = ContextCompat.getColor(OkGo.getContext(), R.color.tab_main);
        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor,
                unSelectColor));
        // A single page has no neighbours, so a limit of 1 retains no other pages.
        viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new SingleOrderTabIndicatorAdapter(getSupportFragmentManager(),this, fmList, tabName));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // currentItem can only be 0 with one page.
                viewPager.setCurrentItem(currentItem);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
