/*
 * Feeds an IndicatorViewPager with one text tab and one fragment per page. Titles come from an
 * array and fragments from a list, paired by the same index. The page count comes from the title
 * array, so the fragment list needs at least that many entries.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * 通用tabIndicator：每页一个标题（文字标签）和一个Fragment
 */
public class BaseTabIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] tabNameS;
    private ArrayList<Fragment> fmList;
    private LayoutInflater inflater;

    public BaseTabIndicatorAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fm, String[] tabnameS) {
        super(fragmentManager);
        this.tabNameS = tabnameS;
        this.fmList = fm;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tabNameS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses a recycled tab view when one is passed in. The root of tab_text must be a
        // TextView for the cast below to work.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_text, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabNameS[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fmList.get(position);
    }
}
