/*
 * Shows the goods of an order being submitted and totals their cost. Each row comes from a HashMap
 * in listItem with the keys autoname, proname and price. Its quantity is the entry at the same
 * index in the comma-separated listCount given to the constructor. getTotalPrice sums each rounded
 * price times its quantity.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交订单结算适配器
 */
public class SubmitGoodsAdapter extends RecyclerView.Adapter<SubmitGoodsAdapter.MyViewHolder>{
    private Context mContext;
    private String imageUrl;
    /**
     * Holds the last result of getTotalPrice; it is reset to 0 at the start of each call, so
     * totals never carry over.
     */
    private float allPrice=0;
    ArrayList<String> count=new ArrayList<>();
    ArrayList<HashMap<String,Object>> listItem= new ArrayList<HashMap<String ,Object>>();
    String[] temp;
    public SubmitGoodsAdapter(Context context, ArrayList<HashMap<String,Object>> listItem, String listCount){
        this.mContext=context;
        this.listItem=listItem;
        this.mContext=context;
        this.listItem=listItem;
        // For example "2,1,3" gives {"2","1","3"}, so temp[i] is the quantity of the i-th item in
        // listItem.
        this.temp=listCount.split(",");
    }


    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //为控件实例化
       MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
               mContext).inflate(R.layout.item_dingdan, parent,
               false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //为控件赋值
        imageUrl="http://203.0.113.10/aichongyaoye/productimages/"+listItem.get(position).get("autoname");
        holder.proname.setText(listItem.get(position).get("proname").toString());

        // With ###0.00 there are always two decimals and no grouping: a price of 12.5 shows as
        // ¥12.50 and 1234.567 as ¥1234.57. A non-numeric price throws NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
       String price = decimalFormat.format(Float.parseFloat(listItem.get(position).get("price").toString()));
       holder.price.setText("¥"+price);
        holder.count.setText("X"+getCount().get(position));
        Picasso.with(mContext).load(imageUrl).into(holder.logo);
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows the holder after reuse or moves.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView price,count,proname;
        public ImageView logo;
        public MyViewHolder(View view) {
            super(view);
            price= (TextView) view.findViewById(R.id.tv_jiage);
            count= (TextView) view.findViewById(R.id.num);
            proname= (TextView) view.findViewById(R.id.tv_name);
            logo= (ImageView) view.findViewById(R.id.imageView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    /**
     * 获取总价
     * @return
     */
    public float getTotalPrice(){
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        allPrice=0;
        // The loop runs over the quantities, not over listItem, so listItem needs at least
        // temp.length entries or get(i) throws IndexOutOfBoundsException.
        for(int i=0;i<temp.length;i++){
            // Each price is rounded to two decimals before it is multiplied. For example 3.333
            // with quantity 3 adds 3.33*3 = 9.99, and with 12.5 x 2 the total is 25 + 9.99 =
            // 34.99.
            String price = decimalFormat.format(Float.parseFloat(listItem.get(i).get("price").toString()));
            float f=Float.parseFloat(price);
            allPrice+=f*(Integer.parseInt(getCount().get(i)));
        }
        // Formatting and parsing again rounds the float sum to two decimals.
        allPrice= Float.parseFloat(decimalFormat.format(allPrice));

        return allPrice;
    }
    /**
     * All of temp is appended to count on every call, so the list grows. Its first temp.length
     * entries are always temp in order, so lookups by index keep returning the same quantities.
     */
    private ArrayList<String> getCount() {
        for(int i=0;i<temp.length;i++){
            count.add(temp[i]);
        }
        return count;
    }

}
