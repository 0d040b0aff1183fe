/*
 * Shows collected products in a RecyclerView, one row per string-keyed map, and lets the user
 * delete an entry on the server. onCreateViewHolder inflates the row and caches its views in the
 * holder. onBindViewHolder fills those views and tags the row with its position, and onClick hands
 * that tag to the listener registered through setOnItemClickListener. Tapping a row's icon posts
 * that row's collectid. On a "true" reply the adapter shows a toast and sends message code 5 to
 * the Handler given in the constructor, leaving the reload of the list to that Handler's owner.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收藏
 */
public class CollAdapter extends RecyclerView.Adapter<CollAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
    /**
     * The constructor replaces this empty list with the caller's list, and getItemCount and every
     * bind read that list directly, so the caller must notify the adapter after changing it.
     */
    private List<Map<String, Object>> collectlist = new ArrayList<>();
    /**
     * Message code sent to mHandler after a successful delete; whoever owns the Handler must
     * handle code 5 to refresh the list.
     */
    private final int REFRESH = 5;
    private OnItemClickListener mOnItemClickListener=null;
    private Handler mHandler;
    public CollAdapter(Context context, List<Map<String, Object>> collectlist, Handler mHandler){
        mInflater = LayoutInflater.from(context);
        this.collectlist=collectlist;
        this.context=context;
        this.mHandler=mHandler;
    }
    @Override
    public int getItemCount() {
        return collectlist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view= mInflater.inflate(R.layout.item_collect,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        // The adapter itself is the one click listener for every row, and rows are told apart only
        // by the position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        viewHolder.proname= (TextView) view.findViewById(R.id.tv_proname);
        viewHolder.price= (TextView) view.findViewById(R.id.tv_proprice);
        viewHolder.img=(ImageView) view.findViewById(R.id.img_edit);
        viewHolder.pic= (SimpleDraweeView) view.findViewById(R.id.propic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The tag is reset on each bind because recycled views move between positions, and onClick
        // casts it back to an int.
        viewHolder.itemView.setTag(position);
        viewHolder.proname.setText(collectlist.get(position).get("proname").toString());
        // The displayed unit price is minsaleprice divided by sectoremain, both parsed from their
        // string forms; for example, 12 and 6 give 2.0.
        float xianshi=Float.valueOf(collectlist.get(position).get("minsaleprice").toString())/Float.valueOf(collectlist.get(position).get("sectoremain").toString());
        // At least one integer digit and exactly two decimals, so 0.5 prints as 0.50 and 2 as
        // 2.00, giving for example ¥2.00 followed by the remainder unit name.
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        String price=decimalFormat.format(xianshi);
        viewHolder.price.setText("¥"+price+"/"+collectlist.get(position).get("remainderunitname"));
        Picasso.with(context).load(R.mipmap.icon_del).into(viewHolder.img);
        Picasso.with(context).

                load("http://203.0.113.10/app/productimages/"+collectlist.get(position).get("autoname")).into(viewHolder.pic);
        // The icon deletes the entry by its collectid instead of opening the row.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(collectlist.get(position).get("collectid").toString());
            }
        });

    }
    @Override
    public void onClick(View view) {
        // Row clicks are dropped until a listener has been set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int)view.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView proname,price;
        private ImageView img;
        private SimpleDraweeView pic;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    //删除收藏
    private void delete(String ids){
        //参数
        HashMap<String, String> map = new HashMap<>();
        // The server reads the id under the key "ids" in a JSON object sent as the form field
        // "data".
        map.put("ids", ids);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/app/yongpincollect?action=deleteCollection").params("data", json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("删除收藏=="+s);
                // Success means the body is the JSON string literal "true", with the quote marks;
                // any other body shows nothing and triggers no refresh.
                if(s.equals("\"true\"")){
                    Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                    // The local list is not changed here, so the row stays visible until the
                    // Handler owner reloads the data.
                    mHandler.sendEmptyMessage(REFRESH);
                }
            }
        });
    }
}
