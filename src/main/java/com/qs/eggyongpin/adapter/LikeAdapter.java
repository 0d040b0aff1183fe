/*
 * Shows product rows from a list of string-keyed maps, with image, name, spec and a per-unit
 * price, and asks the server for each row's stock every time a row is bound. A tap on a row goes
 * to onClick, which reads the position that onBindViewHolder stored as the item view's tag and
 * passes it to the OnItemClickListener. A tap on the cart icon calls addCart. addCart checks login
 * through HttpApi.cheakIsLogin, then either opens LoginActivity or posts a one-item cart entry.
 * The adapter keeps the list reference it was given.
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
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * The constructor replaces this empty list with the caller's list, and that list is the one
     * every bind reads from.
     */
    private List<Map<String, Object>> imagelist3 = new ArrayList<>();
    private LayoutInflater mInflater;//为了加载布局

    private Context context;
    public LikeAdapter(Context context, List<Map<String, Object>> imagelist3) {
        mInflater = LayoutInflater.from(context);
        this.imagelist3=imagelist3;
        this.context=context;


    }

    @Override
    public int getItemCount() {
        //返回数据的总个数
        return imagelist3.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the layout params
        // still come from the parent.
        View view = mInflater.inflate(R.layout.tehui, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter is the single click listener for every row, and it reads the position back
        // from the tag set at bind time.
        view.setOnClickListener(this);

        // The child views are looked up once per holder and cached in its fields, so binding does
        // not search the view tree again.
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
        // The stock request runs on every bind. Its reply is written into this holder's tv_kucun
        // only while the holder still shows that product.
        initCuCun(i,viewHolder);
        //让itemView 了解他现在处于哪个位置。
        //这样我们可以在其他操作中使用它比如onClick操作。
        viewHolder.itemView.setTag(i);

        // The image path is the row's autoname appended to a fixed base path, and Picasso loads it
        // into the view asynchronously.
        Picasso.with(context).load("http://203.0.113.1/aichongyaoye/productimages/"+imagelist3.get(i).get("autoname")).into(viewHolder.imageView);
        Picasso.with(context).load(R.mipmap.icon_cart).into(viewHolder.cart);
        viewHolder.name.setText(imagelist3.get(i).get("proname").toString());

        // The shown price is minsaleprice divided by sectoremain. For example, 12 and 4 give 3.0.
        // Both keys must be present and parse as floats, or the bind throws.
        float xianshi = Float.valueOf((imagelist3.get(i).get("minsaleprice").toString()))/Float.valueOf(imagelist3.get(i).get("sectoremain").toString());
        // The pattern "###0.00" always gives two decimals and at least one integer digit, so 3.0
        // becomes "3.00" and 0.5 becomes "0.50".
        DecimalFormat df= new DecimalFormat("###0.00");
        String format = df.format(xianshi);

        viewHolder.jiage.setText("¥"+format+"/"+imagelist3.get(i).get("remainderunitname"));
        // Concatenating with "" makes a missing specification show as the text "null" instead of
        // throwing.
        viewHolder.tv_gg.setText(imagelist3.get(i).get("specification")+"");

        //给商品添加点击的事件
        viewHolder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, and all eight keys must be present. The
                // price sent is the unit price shown, and the unit comes from the remainderunit
                // keys.
                addCart(imagelist3.get(i).get("proid").toString(),imagelist3.get(i).get("proname").toString(),format,
                        imagelist3.get(i).get("type").toString(),imagelist3.get(i).get("specification").toString(),imagelist3.get(i).get("remainderunitid").toString()
                        ,imagelist3.get(i).get("remainderunitname").toString(),imagelist3.get(i).get("prono").toString());
            }
        });
    }

    /**
     * Sends the row's proid as a JSON object in the "data" form parameter. The reply is applied
     * only if tv_kucun's tag still equals this proid.
     */
    private void initCuCun(final int position, final LikeAdapter.ViewHolder viewHolder) {
        final String proid = imagelist3.get(position).get("proid").toString();
        // The tag marks the product this holder now shows. A later bind of the same holder
        // overwrites it before an older reply can land.
        viewHolder.tv_kucun.setTag(proid);
        Map<String, String> params = new HashMap<>();
        params.put("proid", proid);
        Gson gson=new Gson();
        String s = gson.toJson(params);
        PostRequest request = OkGo.post("http://203.0.113.1/aichongyaoye/mall/yongpinshowproduct?action=searchstock");
        request.params("data", s).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Product ids are compared here, not positions, so a reply for a product
                        // that is rebound to the same holder still applies.
                        if (!proid.equals(viewHolder.tv_kucun.getTag())) {//行已复用给别的商品
                            return;
                        }

                        try {
                            // The reply must be a JSON array. Each element rewrites tv_kucun, so
                            // the last element's stock is the one left, and an empty array leaves
                            // the text as it was.
                            JSONArray array=new JSONArray(s);
                            for(int i=0;i<array.length();i++){
                                JSONObject object=array.getJSONObject(i);
                                Map <String,Object>map=new HashMap<String,Object>();
                                //库存
                                String kucun=object.getString("stockcount");
                                map.put("stockcount",kucun);

                                // The shown stock is stockcount divided by maintosec. For example,
                                // 30 and 12 give 2.50, and a zero quotient shows a plain 0 instead
                                // of "0.00".
                                float maintosecond = Float.valueOf(imagelist3.get(position).get("maintosec").toString());
                                float u = Float.valueOf(map.get("stockcount").toString());
                                if((u/maintosecond)==0.0){
                                    viewHolder.tv_kucun.setText("库存：0");
                                }else{
                                    DecimalFormat df= new DecimalFormat("###0.00");//格式化小数，不足的补0
                                    String kuncun_total = df.format(u/maintosecond);//返回的是String类型
                                    viewHolder.tv_kucun.setText("库存："+kuncun_total);
                                }


                                int yuanjia = Integer.parseInt(imagelist3.get(position).get("saleprice").toString());
                                DecimalFormat df1= new DecimalFormat(".00");
                                String xianjia = df1.format(yuanjia/maintosecond);

                            }

                        } catch (Exception e) {
                            // A parse error or a missing key stops the loop, and any stock text
                            // already set stays.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures only reach the base callback, and tv_kucun keeps whatever text
                        // it had.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    //定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled in onCreateViewHolder, not in the constructor.
         */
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

    /**
     * Holds one listener, and each call to the setter replaces the previous one.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    //加入购物车，未登录时跳转登录
    private void addCart(final String proid, final String proname, final String price, final String type, final String specification, final String mainunitid, final String mainunitname, final String prono) {
        // The cart post is made only inside the login callback, so nothing is sent before the
        // login reply arrives.
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only the exact JSON-quoted text "false", quotes included, counts as logged out.
                // Any other reply goes on to add the item.
                if(s.equals("\"false\"")){
                    LoginActivity.show(context);
                }else{
                    // The count is fixed at 1. Whatever unit the caller passes is sent under the
                    // mainunitid and mainunitname keys.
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
                            // the failure toast. No onError is overridden here.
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
