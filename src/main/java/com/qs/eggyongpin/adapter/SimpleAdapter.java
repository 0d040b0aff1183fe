/*
 * A generic abstract base that fixes BaseAdapter's holder type to BaseViewHolder and passes the
 * context, layout id and optional data list on to it.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;

import com.qs.eggyongpin.integral.DetailList;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter <T>extends BaseAdapter<T, BaseViewHolder> {

    public SimpleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public SimpleAdapter(Context context, int layoutResId, ArrayList<ArrayList<DetailList>> mList) {
        super(context, layoutResId);

    }

    /**
     * The only constructor that passes a data list on to BaseAdapter.
     */
    public SimpleAdapter(Context context, int layoutResId, List<T> dataList) {
        super(context, layoutResId, dataList);
    }

}
