/*
 * Supplies the tab views and pages for a ViewPager with a tab indicator. The tab names set the
 * page count, and pages 0 to 2 are taken from fmList by index. Only the third tab shows up and
 * down arrows. Clicking its label flips a direction value kept in the label's tag, swaps the arrow
 * icons and selects page 2.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/*
 * 分类tabIndicator
 */
public class SortTabIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Set only by the five-argument constructor; with the one-argument constructor every field
     * stays null, and getCount throws on tabNameS.
     */
    private Context mContext;
    private String[] tabNameS;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    /**
     * Fragments in page order; it must hold at least as many entries as there are tab names, up to
     * three.
     */
    private ArrayList<Fragment> fmList;

    /**
     * Tag values kept on the third tab's label, naming the direction currently highlighted; each
     * click switches to the other one.
     */
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 2;

    public SortTabIndicatorAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public SortTabIndicatorAdapter(ViewPager viewPager, FragmentManager fragmentManager, Context context, ArrayList<Fragment> fmList, String[] tabNameS) {
        super(fragmentManager);
        this.tabNameS = tabNameS;
        this.mContext = context;
        this.viewPager = viewPager;
        this.fmList = fmList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One page per tab name, e.g. three names give three pages.
        return tabNameS.length;
    }

    @Override
    public View getViewForTab(final int position, View convertView, ViewGroup container) {
        // A convertView passed back by the indicator is reused, so only a null one inflates
        // tab_guide.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_guide, container, false);
        }
        final ImageView up = (ImageView) convertView.findViewById(R.id.img_up);
        final ImageView down = (ImageView) convertView.findViewById(R.id.img_down);
        final TextView textView = (TextView) convertView.findViewById(R.id.tv_tab);
        RelativeLayout rly = (RelativeLayout) convertView.findViewById(R.id.rly_sort);

        textView.setText(tabNameS[position]);
        // Every call resets the tag to ACTION_UP, whatever the arrows showed before.
        textView.setTag(ACTION_UP);

        // Only index 2 shows the arrow container and gets the direction listener; the other tabs
        // hide it.
        if (position == 2) {
            //为第三个tab增加升降序标识
            rly.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is textView itself, so this reads the tag written above. Trace: the tag is
                    // UP, so a click sets it to DOWN, greys the up arrow and reddens the down
                    // arrow; the next click sets UP, with the up arrow red and the down arrow
                    // grey.
                    int action = (int) v.getTag();
                    if (ACTION_UP == action) {
                        textView.setTag(ACTION_DOWN);
                        // Both branches also select page 2, so tapping the label switches to that
                        // page as well as flipping the direction.
                        viewPager.setCurrentItem(2);
                        up.setImageResource(R.mipmap.icon_sort_upgrey);
                        down.setImageResource(R.mipmap.icon_sort_downred);
                    } else if (ACTION_DOWN == action) {
                        textView.setTag(ACTION_UP);
                        viewPager.setCurrentItem(2);
                        up.setImageResource(R.mipmap.icon_sort_upred);
                        down.setImageResource(R.mipmap.icon_sort_downgrey);
                    }
                }
            });

        } else {
            rly.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Positions 0 to 2 come straight from fmList; any other position leaves fragment null.
        switch (position) {
            case 0:
                fragment = fmList.get(position);
                break;
            case 1:
                fragment = fmList.get(position);
                break;
            case 2:
                fragment = fmList.get(position);
                break;
        }
        return fragment;
    }
}
