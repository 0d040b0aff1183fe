/*
 * Shows products in a RecyclerView. Each bind fills the image, name and price-per-spec label from
 * a product Map and starts a server request for that product's stock, whose reply is converted by
 * the maintosec ratio. The stock label is tagged with the product id, so a late reply for a
 * recycled row is dropped. Row taps go to the listener set through setOnItemClickListener, using
 * the position kept in the row's tag, and the cart icon checks login before posting one unit to
 * the shopping cart.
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

public class TeHuiAdapter extends RecyclerView.Adapter<TeHuiAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by the caller's list in the constructor. Each Map needs the keys proid, proname,
     * saleprice, type, specification and maintosec, because calling toString() on a missing one
     * throws.
     */
    private List<Map<String, Object>> imagelist = new ArrayList<Map<String, Object>>();
    private LayoutInflater mInflater;
    private Context context;

    public TeHuiAdapter(Context context, List<Map<String, Object>> imagelist1) {
        this.mInflater = LayoutInflater.from(context);
        this.imagelist = imagelist1;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(
                R.layout.tehui, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // The adapter handles row taps itself; onClick reads the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        vh.imageView = (ImageView) view.findViewById(R.id.imageView);
        vh.name = (TextView) view.findViewById(R.id.name);
        vh.jiage = (TextView) view.findViewById(R.id.jiage);
        vh.cart = (ImageView) view.findViewById(R.id.cart);
        vh.tv_gg = (TextView) view.findViewById(R.id.tv_gg);
        vh.tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The stock request goes out before the row's other fields are filled; its reply only
        // touches tv_kucun.
        initCuCun(position, viewHolder);
        // Stored so onClick can report which item the row shows; rebinding a recycled holder
        // overwrites it.
        viewHolder.itemView.setTag(position);
        String productimages = "http://203.0.113.10/shop/productimages/" + imagelist.get(position).get("autoname");
        Picasso.with(context).load(productimages).into(viewHolder.imageView);
        Picasso.with(context).load(R.mipmap.icon_cart).into(viewHolder.cart);
        viewHolder.name.setText(imagelist.get(position).get("proname").toString());

        // saleprice is formatted to two decimals and shown per specification, e.g. 5 becomes
        // ¥5.00/ followed by the spec text.
        float xianshi = Float.valueOf(imagelist.get(position).get("saleprice").toString());
        DecimalFormat df = new DecimalFormat("###0.00");
        String str = df.format(xianshi);
        viewHolder.jiage.setText("¥" + str + "/" + imagelist.get(position).get("specification"));


        // The cart click sends the raw saleprice string rather than the formatted one, and an
        // empty string as prono.
        viewHolder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart(imagelist.get(position).get("proid").toString(),
                        imagelist.get(position).get("proname").toString(),
                        imagelist.get(position).get("saleprice").toString(),
                        imagelist.get(position).get("type").toString(),
                        imagelist.get(position).get("specification").toString(),"");
            }
        });


    }

    /**
     * Posts {"proid": id} as the data parameter to the stock search; the callback runs later
     * against whatever product the holder is then bound to.
     */
    private void initCuCun(final int position, final ViewHolder viewHolder) {


        final String proid = imagelist.get(position).get("proid").toString();
        // The callback compares against this tag, so it must be set before the request is sent.
        viewHolder.tv_kucun.setTag(proid);
        Map<String, String> params = new HashMap<>();
        params.put("proid", proid);
        Gson gson = new Gson();
        String data = gson.toJson(params);

        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=searchstock")
                .params("data", data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        if (!proid.equals(viewHolder.tv_kucun.getTag())) {//行已复用给别的商品
                            return;
                        }


                        try {
                            // Each array element's stockcount is divided by the product's
                            // maintosec, e.g. 30 / 12 = 2.50, and the label shows the last
                            // element's result.
                            JSONArray ja = new JSONArray(data);
                            for (int index = 0; index < ja.length(); index++) {
                                JSONObject jo = ja.getJSONObject(index);
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("stockcount", jo.getString("stockcount"));

                                float maintosecond = Float.valueOf(imagelist.get(position).get("maintosec").toString());
                                float stockcount = Float.valueOf(map.get("stockcount").toString());
                                // A zero quotient prints as 库存：0 instead of 0.00.
                                if (stockcount / maintosecond == 0) {
                                    viewHolder.tv_kucun.setText("库存：0");
                                } else {
                                    DecimalFormat df = new DecimalFormat("###0.00");
                                    String jianshu = df.format(stockcount / maintosecond);
                                    viewHolder.tv_kucun.setText("库存：" + jianshu);
                                }

                                // parseInt throws for a decimal saleprice such as 5.5; that ends
                                // the loop in the catch, and the stock text set above stays.
                                int saleprice = Integer.parseInt(imagelist.get(position).get("saleprice").toString());
                                DecimalFormat dfm = new DecimalFormat(".00");
                                String fenjialiang = dfm.format(saleprice / maintosecond);

                            }

                        } catch (Exception ex) {
                            // Any parse or number error is only printed; the stock label keeps its
                            // previous text.
                            ex.printStackTrace();
                        }


                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });


    }

    @Override
    public void onClick(View v) {
        // Row taps are dropped when no listener is set; the tag is cast back to the int position
        // stored in onBindViewHolder.
        if (mOnItemClickListener != null)
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, cart;
        TextView name, jiage, tv_proname, tv_gg, tv_kucun;

        public ViewHolder(View view) {
            super(view);
        }
    }

    //定义一个成员变量保存监听对象
    private TeHuiAdapter.OnItemClickListener mOnItemClickListener = null;

    //定义一个自定义监听器的接口
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义一个设置监听器的方法
    public void setOnItemClickListener(TeHuiAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The arguments are final because the login and cart callbacks read them later; the request
     * sends count 1 and no unit id or name.
     */
    private void addCart(final String proid, final String proname, final String price,
                         final String type, final String specification, final String prono) {

        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only an exact quoted "false" from the login check opens the login screen; any
                // other body goes on to the cart post.
                if (s.equals("\"false\"")) {
                    LoginActivity.show(context);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("proid", proid);
                    params.put("proname", proname);
                    params.put("price", price);
                    params.put("count", "1");
                    params.put("type", type);
                    params.put("specification", specification);
                    params.put("prono", prono);

                    Gson gson = new Gson();
                    String data = gson.toJson(params);
                    OkGo.post("http://203.0.113.10/shop/yongpinshoppingcart?action=addShoppingCart")
                            .params("data", data)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // An exact quoted "true" body means the item was added; every
                                    // other body shows the failure toast.
                                    if (s.equals("\"true\"")) {
                                        Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "加入购物车失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }
}
