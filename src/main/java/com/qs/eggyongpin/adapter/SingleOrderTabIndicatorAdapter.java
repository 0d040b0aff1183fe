/*
 * Tab adapter for the single-order pages that adds nothing of its own: it hands the fragment
 * manager, context, page fragments and tab names unchanged to the BaseTabIndicatorAdapter
 * constructor.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 单个订单分类（待付款、待发货、待收货、待评价、已完成）：文字标签，每页一个Fragment
 */
public class SingleOrderTabIndicatorAdapter extends BaseTabIndicatorAdapter {

    public SingleOrderTabIndicatorAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fm, String[] tabnameS) {
        super(fragmentManager, context, fm, tabnameS);
    }
}
