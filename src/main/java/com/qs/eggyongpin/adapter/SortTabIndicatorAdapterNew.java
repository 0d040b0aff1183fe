/*
 * Gives a tab indicator adapter type of its own but adds no behaviour; its only member forwards
 * every argument to BaseTabIndicatorAdapter.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/*
 * 分类tabIndicator：文字标签，不带升降序标识（标签由 OnTransitionTextListener 变色）
 */
public class SortTabIndicatorAdapterNew extends BaseTabIndicatorAdapter {

    /**
     * fmList and tabNameS are handed over unchanged, so how fragments match tab names is left to
     * the base constructor.
     */
    public SortTabIndicatorAdapterNew(FragmentManager fragmentManager, Context context, ArrayList<Fragment> fmList, String[] tabNameS) {
        super(fragmentManager, context, fmList, tabNameS);
    }
}
