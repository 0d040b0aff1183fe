/*
 * Binds product grid cells from IntegralBean: the name goes in tv_type, the getDuihuanscore value
 * in tv_integral, and the image is loaded into the SimpleDraweeView by URL.
 */
package com.qs.eggyongpin.integral.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.BaseViewHolder;
import com.qs.eggyongpin.adapter.SimpleAdapter;
import com.qs.eggyongpin.integral.IntegralBean;

import java.util.List;

public class IntegralAdapter extends SimpleAdapter<IntegralBean> {

    public IntegralAdapter(Context context, List<IntegralBean> datas) {
        super(context, R.layout.item_integral, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, IntegralBean item, int posion) {
        viewHoder.getTextView(R.id.tv_type).setText(item.getProname());
        viewHoder.getTextView(R.id.tv_integral).setText(item.getDuihuanscore());
        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) viewHoder.getView(R.id.propic);
        // The URL is a fixed productimages folder followed by autoname, the same base
        // ExchangeOrderAdapter uses for its order images.
        mSimpleDraweeView.setImageURI("http://203.0.113.10/shopapp/productimages/" + item.getAutoname());
    }
}
