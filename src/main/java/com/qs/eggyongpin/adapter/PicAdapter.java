/*
 * Fills a ListView with the products of one order. Each row is a Map whose keys autoname, proname,
 * price and count supply an image that Picasso loads from the product-image path, the name, a ¥
 * price and an X quantity. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单里的商品列表（图片、名称、单价、数量）
 */
public class PicAdapter extends android.widget.BaseAdapter {
    /**
     * The constructor replaces this default with the caller's list, so the adapter reads that list
     * directly and getCount follows its size.
     */
    List<Map<String, Object>> prolist = new ArrayList<>();
    private Context context;

    public PicAdapter(Context context, List<Map<String, Object>> prolist) {
        this.context = context;
        this.prolist = prolist;
    }

    @Override
    public int getCount() {
        return prolist.size();
    }

    @Override
    public Object getItem(int position) {
        return prolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the row layout's params
            // without attaching the row. The holder is stored in the tag so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pro, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.jiage);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load("http://203.0.113.10/shopapp/productimages/" + prolist.get(position).get("autoname")).into(viewHolder.image);
        viewHolder.name.setText(prolist.get(position).get("proname").toString());
        viewHolder.price.setText("¥" + prolist.get(position).get("price"));
        viewHolder.count.setText("X" + prolist.get(position).get("count"));
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;
        public TextView count;
    }
}
