/*
 * Shows two recharge screens as swipeable pages under a fixed tab indicator. The base activity
 * takes the layout from getContentView. initWidget finds the indicator and pager, builds the
 * fragment list, then calls ViewPagerSetting to style the indicator and connect the adapter. The
 * adapter pairs each fragment in fmList with the title at the same index in tabName.
 */
package com.qs.eggyongpin.view.recharge.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.BaseTabIndicatorAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.view.recharge.fragment.DanshiFragment;
import com.qs.eggyongpin.view.recharge.fragment.OnlineFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class RechargeActivity extends BaseActivity {

    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Titles are matched to fmList by position, so index 0 labels OnlineFragment and index 1
     * labels DanshiFragment; the two arrays must keep the same length and order.
     */
    private String[] tabName = new String[]{"在线充值", "爱宠卡充值"};
    private ArrayList<Fragment> fmList;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);

        fmList = new ArrayList<>();
        fmList.add(new OnlineFragment());
        fmList.add(new DanshiFragment());
        indicator.setItemClickable(false);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager, true);
        ViewPagerSetting();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    private void ViewPagerSetting(){
        indicator.setScrollBar(new ColorBar(this, ContextCompat.getColor(this, R.color.tab_main), 2));
        float unSelectSize = 18;    // 正常时字体大小
        // The factor of 1 keeps the selected size equal to the unselected one, so both states use
        // 18 and only the text colour changes between them.
        float selectSize = unSelectSize * 1;   // 滑动时的字体大小
        int unSelectColor = Color.parseColor("#bbbbbb"); // 未选中时字体颜色
        int selectColor = ContextCompat.getColor(this, R.color.tab_main);        // 选中时字体颜色
        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor));
        // With two pages, a limit of 2 keeps both fragments alive once they are created, so
        // switching tabs does not rebuild either page.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new BaseTabIndicatorAdapter(getSupportFragmentManager(),this,fmList,tabName));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Keeps the pager in step with the indicator by moving it to the page the
                // indicator reports as current.
                viewPager.setCurrentItem(currentItem);
            }
        });
    }

}
