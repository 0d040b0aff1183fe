/*
 * Shows a five-tab order list in which each label in tabName is paired by index with the fragment
 * at the same index in fmList, and both lists go to OrderTabIndicatorAdapter through an
 * IndicatorViewPager that links the FixedIndicatorView to the ViewPager. initWidget builds the
 * fragments. ViewPagerSetting styles the tabs and installs the adapter and a page-change listener.
 * panduan then opens the page chosen by the "flag" intent extra. Whenever the indicator reports a
 * page change, the listener calls initData on the fragment at that index, so a page's data is
 * loaded when the page is shown.
 */
package com.qs.eggyongpin.view.ordermanager.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.lzy.okgo.OkGo;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.OrderTabIndicatorAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.view.ordermanager.fragment.AllOrderFragment;
import com.qs.eggyongpin.view.ordermanager.fragment.SuccessedFragment;
import com.qs.eggyongpin.view.ordermanager.fragment.WaitEvaluationFragment;
import com.qs.eggyongpin.view.ordermanager.fragment.WaitGetFragment;
import com.qs.eggyongpin.view.ordermanager.fragment.WaitPayFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 订单管理（全部订单）
 */

public class OrderManagerActivity extends BaseActivity {

    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    /**
     * Tab labels by position; the adapter receives this array together with fmList, so label i
     * belongs to the fragment added to fmList at index i.
     */
    private String[] tabName = {"全部订单", "待付款", "待发货", "待收货", "待评价"};
    private ArrayList<Fragment> fmList;
    /**
     * The fragments are kept in fields as well as in fmList so panduan and the page-change
     * listener can call initData on one specific page.
     */
    private AllOrderFragment allOrderFragment;
    private WaitPayFragment waitPayFragment;
    private WaitGetFragment waitGetFragment;
    private SuccessedFragment successedFragment;
    private WaitEvaluationFragment waitEvaluationFragment;
    private String id="";//1，待付款   2， 待发货  3， 待收货 4，待评价
    @Override
    protected int getContentView() {
        // The layout must contain guide_indicator and guide_viewPager, which initWidget looks up
        // and casts.
        return R.layout.activity_ordermanager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // getStringExtra returns null when the extra is absent; panduan then matches no branch and
        // the first page stays selected.
        id=getIntent().getStringExtra("flag");
        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        fmList = new ArrayList<>();
        allOrderFragment = new AllOrderFragment();
        waitPayFragment = new WaitPayFragment();
        waitGetFragment = new WaitGetFragment();
        successedFragment = new SuccessedFragment();
        waitEvaluationFragment = new WaitEvaluationFragment();
        // The order of these adds fixes the page indices: 0 allOrder, 1 waitPay, 2 successed, 3
        // waitGet, 4 waitEvaluation. panduan and the page-change listener both depend on these
        // indices.
        fmList.add(allOrderFragment);
        fmList.add(waitPayFragment);
        fmList.add(successedFragment);
        fmList.add(waitGetFragment);
        fmList.add(waitEvaluationFragment);
        indicator.setItemClickable(false);//设置Item条目可否点击
        // This instance is replaced inside ViewPagerSetting, and only the replacement receives the
        // adapter and the listener.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager, true);
        ViewPagerSetting();
        // Runs after ViewPagerSetting so the pager already has its adapter when a page is
        // selected.
        panduan();
    }
    private void panduan() {
         // Example: flag "3" selects page 3, which holds waitGetFragment, and calls that
         // fragment's initData. Any other value, such as null or "0", leaves page 0 selected and
         // makes no initData call here.
         if("1".equals(id)){
             viewPager.setCurrentItem(1);
            waitPayFragment.initData();
        }
        else if("2".equals(id)){
             viewPager.setCurrentItem(2);
             successedFragment.initData();
        }else if("3".equals(id)){
             viewPager.setCurrentItem(3);
             waitGetFragment.initData();
        }else if("4".equals(id)){
             viewPager.setCurrentItem(4);
             waitEvaluationFragment.initData();
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    private void ViewPagerSetting() {
        indicator.setScrollBar(new ColorBar(OkGo.getContext(), ContextCompat.getColor(OkGo.getContext(), R.color.tab_main), 3));
        float unSelectSize = 12;
        // Multiplying by 1.0f keeps both sizes at 12, so selected and unselected tabs differ only
        // in colour: tab_main against #bbbbbb.
        float selectSize = unSelectSize * 1.0f;
        int unSelectColor = Color.parseColor("#bbbbbb");
        int selectColor = ContextCompat.getColor(OkGo.getContext(), R.color.tab_main);
        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor,
                unSelectColor));
        // Keeps up to three pages on each side of the current one alive. From page 0 this retains
        // pages 1 to 3, while page 4 may be destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new OrderTabIndicatorAdapter(getSupportFragmentManager(),this, fmList, tabName));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Indices follow the fmList order. A value outside 0 to 4 calls no initData but is
                // still passed to setCurrentItem.
                if(currentItem==0){
                    allOrderFragment.initData();
                }else if(currentItem==1){
                    waitPayFragment.initData();
                }else if(currentItem==2){
                    successedFragment.initData();
                }else if(currentItem==3){
                    waitGetFragment.initData();
                }else if(currentItem==4){
                    waitEvaluationFragment.initData();
                }
                viewPager.setCurrentItem(currentItem);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
