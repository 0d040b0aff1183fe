/*
 * Hosts three product tabs, each a fragment, in a ViewPager with a colored indicator, plus a
 * search box. The indicator's page-change listener records the selected tab in mCurrentItem. Every
 * search submit or text change goes to loadData of that tab's fragment. tabName and fmList are in
 * the same order, so indexes 0, 1 and 2 each name one fragment. The pager is set up only when the
 * search view is found in the layout.
 */
package com.qs.eggyongpin.integral.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.SortTabIndicatorAdapterNew;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.integral.fragment.IntegralFragment;
import com.qs.eggyongpin.integral.fragment.XiaoLiangIntegralFragment;
import com.qs.eggyongpin.integral.fragment.ZongheIntegralFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class IntegralExchangeActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private ArrayList<Fragment> fmList;
    private String[] tabName = new String[]{"综合","销量","积分"};
    private ImageView mBack;
    private SearchView mSearch;
    public static Activity instance;
    /**
     * Index of the selected tab, from 0 to 2. It starts at 0 to match the first page shown.
     */
    private int mCurrentItem = 0;

    ZongheIntegralFragment zongheIntegralFragment;
    XiaoLiangIntegralFragment xiaoLiangIntegralFragment;
    IntegralFragment integralFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_sort;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance=this;
        mBack= (ImageView) findViewById(R.id.img_back);
        mSearch= (SearchView) findViewById(R.id.poi_et_search);
        mSearch.setOnQueryTextListener(this);
        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        zongheIntegralFragment = new ZongheIntegralFragment();
        xiaoLiangIntegralFragment = new XiaoLiangIntegralFragment();
        integralFragment = new IntegralFragment();
        fmList = new ArrayList<Fragment>();
        fmList.add(zongheIntegralFragment);
        fmList.add(xiaoLiangIntegralFragment);
        fmList.add(integralFragment);
        // Tabs stay unclickable until ViewPagerSetting turns this back on.
        indicator.setItemClickable(false);
        // When the search view is missing, the pager, its adapter and the back button listener are
        // all left unset.
        if (null != mSearch) {
            TextView textView= (TextView) mSearch.findViewById(R.id.search_src_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // This pager is replaced by the one ViewPagerSetting builds, which is the one that
            // gets the adapter and the page listener.
            indicatorViewPager=new IndicatorViewPager(indicator,viewPager,true);
            ViewPagerSetting();
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void ViewPagerSetting(){
        indicator.setScrollBar(new ColorBar(OkGo.getContext(),
                ContextCompat.getColor(OkGo.getContext(), R.color.price), 8));
        float selectSize = 20;//选中大小
        // Multiplying by 1.0 keeps both sizes at 20, so selected and unselected tabs differ only
        // in color.
        float unSelectSize = selectSize * 1.0f;   //非选中大小
        int selectColor = ContextCompat.getColor(OkGo.getContext(), R.color.price);//选中颜色
        int unSelectColor = Color.parseColor("#bbbbbb");  //非选中颜色
        indicator.setItemClickable(true);
        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new SortTabIndicatorAdapterNew(getSupportFragmentManager(), this, fmList, tabName));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Records the tab before the search callbacks read it, and setCurrentItem moves
                // the pager to the same page.
                mCurrentItem = currentItem;
                viewPager.setCurrentItem(currentItem);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus on resume keeps the search box from holding focus when the screen
        // returns.
        mSearch.clearFocus();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (mCurrentItem == 0) {
            zongheIntegralFragment.loadData(s);
        } else if (mCurrentItem == 1) {
            xiaoLiangIntegralFragment.loadData(s);
        }else if (mCurrentItem == 2){
            integralFragment.loadData(s);
        }
        // Returning false lets the SearchView run its own default handling after the fragment has
        // been told to reload.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (mCurrentItem == 0) {
            zongheIntegralFragment.loadData(s);
        } else if (mCurrentItem == 1) {
            xiaoLiangIntegralFragment.loadData(s);
        }else if (mCurrentItem == 2){
            integralFragment.loadData(s);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this activity, so a newer
        // instance assigned in the meantime is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
