/*
 * Tab adapter for a pager of order categories; it adds nothing and hands the fragment manager,
 * context, page fragments and tab names to BaseTabIndicatorAdapter.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 订单分类（全部订单、待付款、待发货、待收货、待评价）：文字标签，每页一个Fragment
 */
public class OrderTabIndicatorAdapter extends BaseTabIndicatorAdapter {

    public OrderTabIndicatorAdapter(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fm, String[] tabnameS) {
        super(fragmentManager, context, fm, tabnameS);
    }
}
