/*
 * Shows product rows with image, name and price per main unit from a list of maps. Apart from
 * image loading it makes no network calls. A row click goes to onClick, which reads the position
 * that onBindViewHolder stored as the tag and passes it to the listener registered through
 * setOnItemClickListener.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class ProAdapter extends RecyclerView.Adapter<ProAdapter.ViewHolder> implements View.OnClickListener{
    private List<Map<String, Object>> prolist=new ArrayList<Map<String,Object>>();
    private LayoutInflater mInflater;//为了加载布局
    private Context context;
    /**
     * This is rebuilt on every bind, so it only holds the URL of the last row bound.
     */
    private String imageUrl;

    //定义接口回调的地方
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ProAdapter(Context context, List<Map<String, Object>> prolist) {
        mInflater = LayoutInflater.from(context);
        this.prolist=prolist;
        this.context=context;

    }
    @Override
    public int getItemCount() {
        //返回数据的总个数
        return prolist.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.buy, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The whole row is clickable, and one adapter-level listener serves all rows.
        view.setOnClickListener(this);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.price = (TextView) view.findViewById(R.id.jiage);
        viewHolder.image = (ImageView) view.findViewById(R.id.imageView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);//点击监听
        //在这里来加载数据
        imageUrl ="http://203.0.113.1/aichongyaoye/productimages/"+prolist.get(position).get("autoname");
        Picasso.with(context).load(imageUrl).into(viewHolder.image);
        viewHolder.name.setText( prolist.get(position).get("proname").toString());
        // Price and unit are inserted as they are, with no number formatting. For example, 12.5
        // gives "¥12.5/" plus the unit, and a missing key shows "null".
        viewHolder.price.setText("¥"+prolist.get(position).get("price")+"/"+prolist.get(position).get("mainunitname"));

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    //定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView  name, price;
        public ViewHolder(View view) {
            super(view);

        }
    }

}
