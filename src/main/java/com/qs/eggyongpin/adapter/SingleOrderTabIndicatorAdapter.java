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
 * 单个订单分类（待付款、待发货、待收货、待评价、已完成）
 */

public class SingleOrderTabIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] tabNameS;
    private Context mContext;
    private ArrayList<Fragment> fmList;
    private LayoutInflater inflater;

    public SingleOrderTabIndicatorAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fm, String[] tabnameS) {
        super(fragmentManager);
        this.tabNameS = tabnameS;
        this.mContext = context;
        this.fmList = fm;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return tabNameS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        //Tab的布局：标签本身就是TextView（OnTransitionTextListener 取它的文字）
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_order, container, false);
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
