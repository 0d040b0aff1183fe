/*
 * Lists first-level category names and highlights one chosen row. setSeclect only stores the
 * chosen index and redraws nothing. getView then paints that row with red text on white beside a
 * red marker view, and every other row with grey text on a transparent background beside a white
 * marker.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.Fenlei_item;

import java.util.ArrayList;

public class CategoryFirstMenuAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflate;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes by the
     * caller show up in getCount and getView.
     */
    private ArrayList<Fenlei_item> arrarytotol=new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted until setSeclect is called.
     */
    private int clickTemp = 0;
    private Context context;

    public CategoryFirstMenuAdapter(Context context, ArrayList<Fenlei_item> arrayList){
        this.context = context;
        this.arrarytotol = arrayList;
    }
    public void setSeclect(int position) {// 替换联动
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return arrarytotol.size();
    }

    @Override
    public Object getItem(int position) {
        return arrarytotol.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh holder is made on each call but kept only for a newly inflated view. A recycled
        // view swaps in the holder stored in its tag.
        CategoryFirstMenuAdapter.MyHodle mMyHodle = new CategoryFirstMenuAdapter.MyHodle();

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_category_firstmenu, null);
            mMyHodle.textview = (TextView)convertView.findViewById(R.id.item_text_gridview);
            mMyHodle.textView_red = (TextView)convertView.findViewById(R.id.item_text_red);
            convertView.setTag(mMyHodle);
        }
        else{
            mMyHodle = (CategoryFirstMenuAdapter.MyHodle) convertView.getTag();
        }

        // Both branches set the marker and text colours, so a recycled view never keeps another
        // row's highlight.
        if (clickTemp == position) {
            mMyHodle.textView_red.setBackgroundColor(Color.RED);
            mMyHodle.textview.setTextColor(Color.RED);
            mMyHodle.textview.setBackgroundColor(Color.WHITE);

        } else {
            mMyHodle.textView_red.setBackgroundColor(Color.WHITE);
            // 0xFF808080 is fully opaque grey.
            mMyHodle.textview.setTextColor(0xFF808080);
            // alpha 为 0，背景透明
            mMyHodle.textview.setBackgroundColor(0x00808080);

        }

        mMyHodle.textview.setText(arrarytotol.get(position).getName());
        return convertView;
    }
    public class MyHodle{
        private TextView textview;
        private TextView textView_red;

    }
}
