/*
 * Stand-in for ViewPagerIndicator's IndicatorViewPager (com.shizhefei.view.indicator), which no
 * registry serves: joins a tab strip to a ViewPager; a tab click shows its page, a page change
 * selects its tab.
 */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this(indicator, viewPager, true);
    }

    public IndicatorViewPager(final Indicator indicator, final ViewPager viewPager, boolean indicatorClickable) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setItemClickable(indicatorClickable);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                viewPager.setCurrentItem(select);
            }
        });
        // one listener per pager: a newer IndicatorViewPager on the same pager replaces this one
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Only the settled page reaches the indicator, where the library's IndicatorViewPager
            // also passes on scroll offsets so the bar follows the drag.
            @Override
            public void onPageSelected(int position) {
                int preItem = indicator.getCurrentItem();
                indicator.setCurrentItem(position);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(preItem, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter.getIndicatorAdapter());
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** The pages for the ViewPager and the tabs for the indicator. */
    public interface IndicatorPagerAdapter {
        PagerAdapter getPagerAdapter();

        Indicator.IndicatorAdapter getIndicatorAdapter();
    }

    /** Pages that are fragments. */
    public static abstract class IndicatorFragmentPagerAdapter implements IndicatorPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }
    }
}
