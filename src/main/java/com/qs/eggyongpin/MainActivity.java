/*
 * Hosts four tab fragments in one container and switches between them from a row of four bottom
 * text tabs. initWidget builds a NavBar over the tab views and selects tab 0. Each tab click goes
 * through NavBar.select, which creates a fragment the first time it is shown and afterwards only
 * hides and shows it. Showing the cart tab again asks CartFragment to reload, and tapping the
 * category tab asks CategoryFragmentH to fetch data.
 */
package com.qs.eggyongpin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.view.fragment.CartFragment;
import com.qs.eggyongpin.view.fragment.CategoryFragmentH;
import com.qs.eggyongpin.view.fragment.MineFragment;
import com.qs.eggyongpin.view.fragment.PrimaryNewFragment;

/**
 * 主界面：底部四个标签，首页、分类、购物车、我的
 */
public class MainActivity extends BaseActivity {
    /**
     * Static reference that every initWidget call reassigns, so it holds the tabs of the most
     * recently built activity.
     */
    public static NavBar mNavBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Array order fixes each tab's index: 0 home, 1 category, 2 cart, 3 mine, matching the
        // cases in createTab.
        mNavBar = new NavBar(new TextView[]{findViewById(R.id.nav_home), findViewById(R.id.nav_category),
                findViewById(R.id.nav_cart), findViewById(R.id.nav_mine)});
        mNavBar.select(0);
    }

    /**
     * An index outside 0..3 gives an empty plain Fragment.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new PrimaryNewFragment();
            case 1:
                return new CategoryFragmentH();
            case 2:
                return new CartFragment();
            case 3:
                return new MineFragment();
            default:
                return new Fragment();
        }
    }

    /**
     * 底部导航栏，select(i) 显示第 i 个标签
     */
    public class NavBar implements View.OnClickListener {
        private final TextView[] tabs;
        /**
         * Filled lazily by select, so an entry stays null until that tab is first shown. The
         * length of 4 must cover every tab index.
         */
        private final Fragment[] fragments = new Fragment[4];
        /**
         * -1 means nothing is shown yet, so the first select has nothing to hide.
         */
        private int current = -1;

        NavBar(TextView[] tabs) {
            this.tabs = tabs;
            for (TextView tab : tabs) {
                tab.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == v) {
                    select(i);
                    // Category data is fetched on every tap of tab 1, including the first, right
                    // after its fragment is added.
                    if (i == 1) {
                        CategoryFragmentH.getData();
                    }
                }
            }
        }

        public void select(int index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hiding instead of removing keeps each fragment's state. Reselecting the current tab
            // hides and then shows the same fragment in one transaction.
            if (current >= 0) {
                transaction.hide(fragments[current]);
            }
            if (fragments[index] == null) {
                fragments[index] = createTab(index);
                transaction.add(R.id.main_container, fragments[index]);
            } else {
                transaction.show(fragments[index]);
                // Runs only when the fragment already exists. The visit that first creates it only
                // adds it.
                if (index == 2) {
                    // 购物车每次显示时重新加载（登录后、加入购物车后）
                    CartFragment.requestData();
                }
            }
            // Lets the switch go through even after the activity state was saved, at the cost of
            // losing it if that state is restored.
            transaction.commitAllowingStateLoss();
            current = index;
            // Recolours every tab so that only the selected one uses tab_main.
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].setTextColor(ContextCompat.getColor(MainActivity.this, i == index ? R.color.tab_main : R.color.tab_normal));
            }
        }
    }
}
