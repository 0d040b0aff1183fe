/*
 * Hosts a product detail screen with one ProductFragment in a ViewPager under a fixed tab
 * indicator, plus a back button and a cart button. The cart button first asks the server through
 * HttpApi.cheakIsLogin whether the user is logged in. If so, it selects nav bar item 2 in
 * MainActivity and closes this screen and any open SortActivity; otherwise it opens LoginActivity.
 * ViewPagerSetting, called at the end of initWidget, styles the indicator and attaches the
 * fragment adapter.
 */
package com.qs.eggyongpin.view.prodetail.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.adapter.BaseTabIndicatorAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.prodetail.fragment.ProductFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ProDetailActivity extends BaseActivity {

    /**
     * Static handle to the most recent instance, set in initWidget so other screens can reach it.
     */
    public static Activity instance;

    /**
     * One tab title for the one fragment placed in fmList; both arrays are given to the same
     * adapter.
     */
    private String[] tabName = new String[]{"商品"};

    private IndicatorViewPager indicatorViewPager;//导航+viewpager
    private ArrayList<Fragment> fmList;
    private FixedIndicatorView indicator;//导航
    private ViewPager viewPager;//viewpager
    private ImageView mBack;
    private ImageView toCart;

    @Override
    protected int getContentView() {
        return R.layout.activity_pro_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        instance = this;

        toCart = (ImageView) findViewById(R.id.img_add_cart);
        indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        mBack = (ImageView) findViewById(R.id.img_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProDetailActivity.this.finish();
            }
        });

        toCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives asynchronously, so nothing changes on screen until the server
                // replies.
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the exact body "true" with its JSON quotes counts as logged in; any
                        // other reply, including an unquoted true, opens the login screen.
                        if (s.equals("\"true\"")) {
                            // Switches the static MainActivity nav bar to index 2 before this
                            // screen finishes.
                            MainActivity.mNavBar.select(2);
                            finish();

                            // SortActivity.instance may be null when that screen was never opened,
                            // hence the check.
                            if (SortActivity.instance != null) {
                                SortActivity.instance.finish();
                            }
                        } else {
                            LoginActivity.show(ProDetailActivity.this);
                        }
                    }
                });
            }
        });


        fmList = new ArrayList<>();
        fmList.add(new ProductFragment());

        indicator.setItemClickable(false);//点击

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager, true);//初始化

        ViewPagerSetting();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void ViewPagerSetting() {
        // The selected-tab bar uses the tab_main color and a height of 3.
        indicator.setScrollBar(new ColorBar(OkGo.getContext(), ContextCompat.getColor(OkGo.getContext(), R.color.tab_main), 3));

        float unSelectSize = 20;
        // 20 × 1.0f gives 20, the same as the unselected size, so switching tabs changes only the
        // text color, from #bbbbbb to tab_main.
        float selectSize = unSelectSize * 1.0f;
        int unSelectColor = Color.parseColor("#bbbbbb");
        int selectColor = ContextCompat.getColor(OkGo.getContext(), R.color.tab_main);

        indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor));
        //ViewPager
        viewPager.setOffscreenPageLimit(3);//设置ViewPager的缓存界面数
        // This is the IndicatorViewPager that receives the adapter and the page-change listener.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new BaseTabIndicatorAdapter(getSupportFragmentManager(), this, fmList, tabName));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Keeps the ViewPager on the page that the indicator reports as current.
                viewPager.setCurrentItem(currentItem);//页面跳转
            }
        });
    }

}
