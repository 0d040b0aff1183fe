/*
 * Shows the user's browsing history in a RecyclerView, one row per string-keyed map, reusing the
 * collection row layout. onCreateViewHolder caches the row's views, onBindViewHolder fills them
 * and tags the row with its position, and onClick forwards that tag to the listener from
 * setOnItemClickListener. Tapping a row's icon posts a delete request to the look-history
 * endpoint. On a "true" reply the adapter shows a toast and sends message code 5 to the Handler
 * supplied at construction, leaving the reload of the list to that Handler's owner.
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
 * 足迹
 */
public class FooAdapter extends RecyclerView.Adapter<FooAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
    /**
     * Replaced by the caller's list in the constructor; size and bindings come straight from it,
     * so changes to it need an adapter notification.
     */
    private List<Map<String, Object>> footlist = new ArrayList<>();
    /**
     * Message code the Handler's owner must handle to reload the history after a delete.
     */
    private final int REFRESH = 5;
    private OnItemClickListener mOnItemClickListener=null;
    private Handler mHandler;
    public FooAdapter(Context context, List<Map<String, Object>> foolist, Handler mHandler){
        mInflater = LayoutInflater.from(context);
        this.footlist=foolist;
        this.context=context;
        this.mHandler=mHandler;
    }
    @Override
    public int getItemCount() {
        return footlist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view= mInflater.inflate(R.layout.item_collect,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(view);
        // One shared listener, the adapter itself, serves all rows; the position tag tells them
        // apart.
        view.setOnClickListener(this);
        viewHolder.proname= (TextView) view.findViewById(R.id.tv_proname);
        viewHolder.price= (TextView) view.findViewById(R.id.tv_proprice);
        viewHolder.img=(ImageView) view.findViewById(R.id.img_edit);
        viewHolder.pic= (SimpleDraweeView) view.findViewById(R.id.propic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Rewritten on each bind because recycled views change position; onClick casts it back to
        // an int.
        viewHolder.itemView.setTag(position);
        viewHolder.proname.setText(footlist.get(position).get("proname").toString());
        // Unit price is minsaleprice divided by sectoremain; for example, 15 and 4 give 3.75,
        // displayed as ¥3.75 and the remainder unit name.
        float xianshi=Float.valueOf(footlist.get(position).get("minsaleprice").toString())/Float.valueOf(footlist.get(position).get("sectoremain").toString());
        // The pattern forces two decimals and at least one integer digit, so 0.5 becomes 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        String price=decimalFormat.format(xianshi);
        viewHolder.price.setText("¥"+price+"/"+footlist.get(position).get("remainderunitname"));
        Picasso.with(context).load(R.mipmap.icon_del).into(viewHolder.img);
        Picasso.with(context).

                load("http://203.0.113.10/app/productimages/"+footlist.get(position).get("autoname")).into(viewHolder.pic);
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's collectid value is what gets sent as the history id to delete.
                delete(footlist.get(position).get("collectid").toString());
            }
        });

    }
    @Override
    public void onClick(View view) {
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


    //清除足迹
    private void delete(String proids){

        //参数
        HashMap<String, String> map = new HashMap<>();
        // Whatever id is passed is sent under the key "ids" inside the JSON form field "data".
        map.put("ids", proids);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest request = OkGo.post("http://203.0.113.10/app/yongpinlookhistory?action=deleteLookHistory").params("data", json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("删除足迹=="+s);
                // Only a body equal to the quoted JSON string "true" counts; anything else shows
                // nothing and sends no refresh.
                if(s.equals("\"true\"")){
                    Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                    // The list held here is left unchanged, so the screen updates only when the
                    // Handler owner reloads it.
                    mHandler.sendEmptyMessage(REFRESH);
                }
            }
        });
    }



}
