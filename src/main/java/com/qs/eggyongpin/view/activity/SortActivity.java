/*
 * Hosts the category and search results in a pager with one tab holding a ZongheSortFragment.
 * initWidget makes the status and navigation bars translucent on KitKat and newer, and binds the
 * back button, the search button and the SearchView. For a "biaoshi" extra of "search" it shows
 * the "pronameLIKE" extra as the hint, then builds the pager through ViewPagerSetting. Both the
 * search button and each change of query text call the fragment's onRefreshing, but only while
 * page 0 is selected.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.SortTabIndicatorAdapterNew;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.view.fragment.ZongheSortFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

//分类收索忠合
public class SortActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    private SearchView mSearch;
    private ArrayList<Fragment> fmList;
    private TextView img_search;
    private ImageView mBack;
    /**
     * Cleared in onDestroy only while it still points at this screen.
     */
    public static Activity instance=null;
    /**
     * One empty tab title to go with the one fragment in fmList, so page 0 is the only page and
     * mCurrentItem can only be 0.
     */
    private String[] tabName = {""};
    //综合数据更新
    ZongheSortFragment zongheSortFragment;
    //当前选中页
    private int mCurrentItem = 0;
    @Override
    protected int getContentView() {
        return R.layout.activity_sort;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        //设置透明通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        instance=this;
        mBack=(ImageView) findViewById(R.id.img_back);
        img_search=(TextView)findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only the fragment on page 0; the fragment works out the query itself,
                // because nothing is passed to it.
                if (mCurrentItem == 0) {
                    zongheSortFragment.onRefreshing();
                }
            }
        });
        mSearch=(SearchView)findViewById(R.id.poi_et_search);
        mSearch.setOnQueryTextListener(this);
        indicator=(FixedIndicatorView)findViewById(R.id.guide_indicator);
        viewPager=(ViewPager)findViewById(R.id.guide_viewPager);
        //设置搜索框内容
        if(getIntent().getStringExtra("biaoshi").equals("search")){
            mSearch.setQueryHint(getIntent().getStringExtra("pronameLIKE"));
        }
        zongheSortFragment=new ZongheSortFragment();
        fmList = new ArrayList<>();
        fmList.add(zongheSortFragment);
        // Clicks stay off until ViewPagerSetting turns them back on.
        indicator.setItemClickable(false);
        if (mSearch != null) {
            // search_src_text is the text field inside the support SearchView; its query text is
            // set to 14sp here.
            int searchSrcTextId = R.id.search_src_text;
            TextView searchEditText = (TextView) mSearch.findViewById(searchSrcTextId);
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // ViewPagerSetting then builds the IndicatorViewPager that gets the adapter and page
            // listener, and it replaces this one.
            indicatorViewPager = new IndicatorViewPager(indicator, viewPager, true);
            ViewPagerSetting();
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SortActivity.this.finish();
                }
            });
        }
    }
    @Override
    protected void initData() {
        super.initData();
    }
    private void ViewPagerSetting(){
        float unSelectSize = 20;
        // Multiplying by 1 makes the selected size equal the unselected one (20 and 20), so the
        // selected tab changes only color, not text size.
        float selectSize = unSelectSize * 1;
        int selectColor = ContextCompat.getColor(OkGo.getContext(), R.color.bg_space1);
        int unSelectColor = Color.parseColor("#808080");
        // The bar under the selected tab uses the bg_space1 color and is 8 high.
        indicator.setScrollBar(new ColorBar(OkGo.getContext(), ContextCompat.getColor(OkGo.getContext(), R.color.bg_space1), 8));
        indicator.setItemClickable(true);
        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor));
        //设置ViewPager的属性
        viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new SortTabIndicatorAdapterNew(getSupportFragmentManager(),this,fmList,tabName));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Switching to page 0 reloads the fragment through initData, as well as moving the
                // pager to that page.
                mCurrentItem = currentItem;
                if (currentItem == 0) {
                    zongheSortFragment.initData();
                }
                viewPager.setCurrentItem(currentItem);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer SortActivity that has already taken over instance from being
        // cleared by an older one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behavior.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke triggers a refresh of page 0. The new text itself is not handed to the
        // fragment.
        if (mCurrentItem == 0) {
            zongheSortFragment.onRefreshing();
        }
        return false;
    }
}
