/*
 * Feeds an IndicatorViewPager on the product review screen with tab views and page fragments.
 * getCount takes the number of tabs from the tab name array, getViewForTab builds each label, and
 * getFragmentForPage hands back fragments already built by the caller. The arrays must line up:
 * tab n shows tabNameS[n], shows mEvaCount[n-1] when n is above 0, and pages to fmList.get(n).
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品评价分类
 */

public class EvaluationTabIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] tabNameS;
    private Context mContext;
    private FixedIndicatorView indicator;
    private ArrayList<Fragment> fmList;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> mListCount;
    private String[] mEvaCount;
    public EvaluationTabIndicatorAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    public EvaluationTabIndicatorAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fm, String[] tabnameS, ArrayList<HashMap<String, String>> mListCount, String[] mEvacount) {
        super(fragmentManager);
        this.tabNameS = tabnameS;
        this.mContext = context;
        this.indicator = indicator;
        this.fmList = fm;
        this.mListCount=mListCount;
        this.mEvaCount = mEvacount;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return tabNameS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        //Tab的布局.
        if (convertView == null) {
            //自定义Tab标签
            convertView = inflater.inflate(R.layout.tab_guide_evaluation, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tab);
        TextView EvauCount=(TextView)convertView.findViewById(R.id.tv_count_evaluation);
        textView.setText(tabNameS[position]);
        // The first tab shows no count. Later tabs read counts shifted by one, so position 2 shows
        // "(" plus mEvaCount[1] plus ")" in the price colour.
        if(position==0){
            EvauCount.setVisibility(View.GONE);
        }else {
            EvauCount.setVisibility(View.VISIBLE);
            EvauCount.setTextColor(ContextCompat.getColor(mContext,R.color.price));
            EvauCount.setText("("+mEvaCount[position-1]+")");
        }

        return convertView;
    }
    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Every case returns the fragment at the same index; positions outside 0 to 3 return null.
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
            case 3:
                fragment = fmList.get(position);
                break;
        }
        return fragment;
    }

    public static final int ACTION_UP =1  ;
    public static final int ACTION_DOWN = 2;
}
