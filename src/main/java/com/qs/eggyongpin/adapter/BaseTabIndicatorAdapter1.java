package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 充值页的tabIndicator：与BaseTabIndicatorAdapter相同，每页一个文字标签和一个Fragment
 */
public class BaseTabIndicatorAdapter1 extends BaseTabIndicatorAdapter {

    public BaseTabIndicatorAdapter1(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fm, String[] tabnameS) {
        super(fragmentManager, context, fm, tabnameS);
    }
}
