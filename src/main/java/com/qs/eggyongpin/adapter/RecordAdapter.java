/*
 * Lists recharge records. Each row shows a label chosen from the record's type, its createtime,
 * and its money prefixed with "+". A row click goes to onClick, which passes the position stored
 * as the item view's tag to the registered OnItemClickListener.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qs.eggyongpin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> implements View.OnClickListener {
    private List<Map<String, Object>> mlist = new ArrayList<>();
    private LayoutInflater mInflater;//为了加载布局
    private Context context;
    /**
     * A shared field that each bind overwrites, so it only holds the type of the row bound last.
     */
    private String type;

    public RecordAdapter(Context context,List<Map<String, Object>> mlist) {
        mInflater = LayoutInflater.from(context);
        this.mlist=mlist;
        this.context=context;

    }

    @Override
    public int getItemCount() {
        //返回数据的总个数
        return mlist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_record, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.rmb = (TextView) view.findViewById(R.id.rmb);
        return viewHolder;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        //让itemView 了解他现在处于哪个位置。
        //这样我们可以在其他操作中使用它比如onClick操作。
        viewHolder.itemView.setTag(i);

        type = mlist.get(i).get("type").toString();
        // Type "0" and type "1" pick the first two labels. Any other value, including an unknown
        // code, gets the third label.
        if(type.equals("0")){
            viewHolder.tv1.setText("支付宝充值");
        }else if(type.equals("1")){
            viewHolder.tv1.setText("微信充值");
        }else{
            viewHolder.tv1.setText("爱宠卡充值");
        }
        viewHolder.time.setText(mlist.get(i).get("createtime").toString());
        // Money is appended as it is, so 50 shows as "+50". A missing key shows "null".
        viewHolder.rmb.setText("+"+mlist.get(i).get("money"));
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    //定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv1,time,rmb;

        public ViewHolder(View view) {
            super(view);

        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
