package com.qs.eggyongpin.adapter;

import android.content.Context;

import com.qs.eggyongpin.integral.DetailList;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that fixes BaseViewHolder as the holder type. Subclasses supply T.
 */
public abstract class SimpleAdapter1 <T>extends BaseAdapter<T, BaseViewHolder> {

    public SimpleAdapter1(Context context, int layoutResId, ArrayList<ArrayList<DetailList>> mList) {
        super(context, layoutResId);

    }

    /**
     * Hands the row layout id and data list on to BaseAdapter.
     */
    public SimpleAdapter1(Context context, int layoutResId, List<T> dataList) {
        super(context, layoutResId, dataList);
    }

}
