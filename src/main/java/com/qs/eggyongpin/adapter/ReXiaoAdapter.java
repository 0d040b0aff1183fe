/*
 * Shows product cards with image, name and a two-decimal price per main unit, filled from a list
 * of maps. A card click goes through onClick, which passes the tagged position to
 * OnItemClickListener. The cart icon gets a listener that calls addCart, which follows the same
 * flow as LikeAdapter. That flow checks login with HttpApi.cheakIsLogin, then either opens
 * LoginActivity or posts a one-item cart entry.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.refresh.utils.TDevice;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses the same tehui row layout as LikeAdapter. Here the cart, spec and stock views are hidden,
 * and each item is one third of the screen wide.
 */
public class ReXiaoAdapter extends RecyclerView.Adapter<ReXiaoAdapter.ViewHolder> implements View.OnClickListener{
    private List<Map<String, Object>> imagelist3 = new ArrayList<>();
    private LayoutInflater mInflater;//为了加载布局

    private Context context;
    private int code;
    public ReXiaoAdapter(Context context, List<Map<String, Object>> imagelist3
            , int code) {
        mInflater = LayoutInflater.from(context);
        this.imagelist3=imagelist3;
        this.context=context;
        this.code=code;


    }

    @Override
    public int getItemCount() {
        //返回数据的总个数
        return imagelist3.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.tehui, viewGroup, false);

        //宽度设为屏幕宽度的三分之一
        int screenWidth = (int)TDevice.getScreenWidth();
        int width=screenWidth/3;
        // The params come from inflating against the parent, so only the width changes and the
        // layout's height stays.
        ViewGroup.LayoutParams para = view.getLayoutParams();
        para.width=width;
        view.setLayoutParams(para);

        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);

        viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.tv_gg = (TextView) view.findViewById(R.id.tv_gg);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.jiage = (TextView) view.findViewById(R.id.jiage);
        viewHolder.cart = (ImageView) view.findViewById(R.id.cart);
        viewHolder.tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);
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

        // Visibility is set on every bind, so a recycled holder never shows these views.
        viewHolder.cart.setVisibility(View.GONE);
        viewHolder.tv_gg.setVisibility(View.GONE);
        viewHolder.tv_kucun.setVisibility(View.GONE);

        Picasso.with(context).load("http://203.0.113.1/aichongyaoye/productimages/"+imagelist3.get(i).get("autoname")).into(viewHolder.imageView);
        Picasso.with(context).load(R.mipmap.icon_cart).into(viewHolder.cart);
        viewHolder.name.setText(imagelist3.get(i).get("proname").toString());
        // Double.valueOf requires a numeric price, and the pattern pads to two decimals. For
        // example, "8" becomes "8.00" and "8.456" becomes "8.46".
        DecimalFormat df= new DecimalFormat("###0.00");//格式化小数，不足的补0
        String jiage = df.format(Double.valueOf(imagelist3.get(i).get("price").toString()));//返回的是String类型
        viewHolder.jiage.setText("¥"+ jiage+"/"+imagelist3.get(i).get("mainunitname"));


        //给商品添加点击的事件
        viewHolder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart gets the raw saleprice string and the main unit keys, not the formatted
                // price shown. The position i is the one captured at bind time, and all eight keys
                // must be present.
                addCart(imagelist3.get(i).get("proid").toString(),imagelist3.get(i).get("proname").toString(),imagelist3.get(i).get("saleprice").toString(),imagelist3.get(i).get("type").toString(),
                        imagelist3.get(i).get("specification").toString(),imagelist3.get(i).get("mainunitid").toString(),imagelist3.get(i).get("mainunitname").toString(),imagelist3.get(i).get("prono").toString());
            }
        });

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
        ImageView imageView, cart;
        TextView name, jiage,tv_kucun,tv_gg;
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

    //加入购物车
    private void addCart(final String proid, final String proname, final String price, final String type, final String specification, final String mainunitid, final String mainunitname, final String prono) {
        // The cart post is made only inside this login callback, after the reply arrives.
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only the exact JSON-quoted text "false" opens the login screen. Any other reply
                // proceeds.
                if(s.equals("\"false\"")){
                    LoginActivity.show(context);
                }else{
                    // The count is fixed at 1 for each tap.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("proid", proid);
                    map.put("proname", proname);
                    map.put("price", price);
                    map.put("count", "1");
                    map.put("type", type);
                    map.put("specification", specification);
                    map.put("mainunitid", mainunitid);
                    map.put("mainunitname", mainunitname);
                    map.put("prono", prono);

                    Gson gson=new Gson();
                    String s1 = gson.toJson(map);
                    PostRequest request = OkGo.post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=addShoppingCart");
                    request.params("data", s1).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Success needs the exact reply "\"true\"", and any other text shows
                            // the failure toast.
                            if(s.equals("\"true\"")){
                                Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context, "加入购物车失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
