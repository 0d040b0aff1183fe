/*
 * Binds exchange order rows. For each IntegralBean it parses the order's detaillist JSON into
 * DetailList entries and shows the first entry's image, count and name, along with the order
 * number, creation time and totals. It also wires a button that opens SelectAddressActivity for
 * that order. The Gson type and builder are fields shared by every bind, and resultBean1 holds
 * only the list parsed for the row bound most recently.
 */
package com.qs.eggyongpin.integral.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.BaseViewHolder;
import com.qs.eggyongpin.adapter.SimpleAdapter;
import com.qs.eggyongpin.integral.DetailList;
import com.qs.eggyongpin.integral.IntegralBean;
import com.qs.eggyongpin.integral.activity.SelectAddressActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ExchangeOrderAdapter extends SimpleAdapter<IntegralBean> {
    /**
     * Runtime generic type for ArrayList<DetailList>; Gson needs it because a raw ArrayList class
     * carries no element type.
     */
    Type type = new TypeToken<ArrayList<DetailList>>() {
    }.getType();
    GsonBuilder gsonBuilder = new GsonBuilder();
    ArrayList<DetailList> resultBean1;

    public ExchangeOrderAdapter(Context context, ArrayList<IntegralBean> datas) {
        super(context, R.layout.item_integral_order, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final IntegralBean item, int position) {
        // detaillist is a JSON string stored on each order and is parsed again on every bind. At
        // least one entry is expected, since only index 0 is shown.
        resultBean1 = gsonBuilder.create().fromJson(item.getDetaillist(), type);
        DetailList beanDetiali = resultBean1.get(0);
        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) viewHoder.getView(R.id.propic);
        mSimpleDraweeView.setImageURI("http://203.0.113.10/shopapp/productimages/" + beanDetiali.getAutoname());
        viewHoder.getTextView(R.id.tv_count).setText("X" + beanDetiali.getCount());
        viewHoder.getTextView(R.id.tv_content).setText(beanDetiali.getProname());
        viewHoder.getTextView(R.id.tv_order).setText("订单号：" + item.getOrderno());
        viewHoder.getTextView(R.id.tv_createtime).setText(item.getCreatetime());
        viewHoder.getTextView(R.id.tv_total).setText("共" + item.getTotalcount() + "件商品，总积分" + item.getTotalchangezone());
        viewHoder.getTextView(R.id.tv_topay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SelectAddressActivity.class);
                intent.putExtra("orderno",item.getOrderno());
                intent.putExtra("buniessid",item.getBusinessid());
                context.startActivity(intent);
            }
        });
        // Only the exact string "0" counts as unredeemed. Both branches set the button's
        // visibility, so a recycled row never keeps the previous order's button state.
        if (item.getOrderstatus().equals("0")) {
            viewHoder.getTextView(R.id.tv_status).setText("未兑换");
            viewHoder.getTextView(R.id.tv_topay).setVisibility(View.VISIBLE);
        }else {
            viewHoder.getTextView(R.id.tv_status).setText("已兑换");
            viewHoder.getTextView(R.id.tv_topay).setVisibility(View.GONE);
        }
    }
}
