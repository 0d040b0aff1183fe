/*
 * Adapter for ItemBean lists that inflates the dialog_recyclerview_city row layout.
 */
package com.qs.eggyongpin.integral.adapter;

import android.content.Context;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.BaseViewHolder;
import com.qs.eggyongpin.adapter.SimpleAdapter;
import com.qs.eggyongpin.integral.fragment.ItemBean;

import java.util.List;

public class ItemAdapter extends SimpleAdapter<ItemBean> {

    public ItemAdapter(Context context, List<ItemBean> datas) {
        super(context, R.layout.dialog_recyclerview_city, datas);
    }

    /**
     * convert writes nothing to the holder, so every row shows the layout exactly as inflated,
     * whatever its ItemBean holds.
     */
    @Override
    protected void convert(BaseViewHolder viewHoder, ItemBean item, int posion) {

    }
}
