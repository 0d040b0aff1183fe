/*
 * Shows products in a list. Each row draws an image, name, spec and per-unit price from a product
 * Map, asks the server for that product's stock on every bind, and its cart icon adds one unit to
 * the shopping cart. The stock request is asynchronous, so the stock TextView is tagged with the
 * product id and the callback drops any reply whose id no longer matches. Adding to the cart first
 * asks HttpApi.cheakIsLogin whether the user is logged in and calls LoginActivity.show when the
 * reply is "false".
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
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

public  class PuTongAdapter extends android.widget.BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor. Each Map must hold the keys read in
     * getView and initCuCun, because calling toString() on a missing key throws.
     */
    List<Map<String,Object>> prolist=new ArrayList<>();
    private Context context;


    public PuTongAdapter(Context context, List<Map<String,Object>> prolist) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are built from the tehui layout with no parent; the holder kept in the tag lets
            // recycled rows reuse the views already looked up.
            convertView = LayoutInflater.from(context).inflate(R.layout.tehui, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.jiage);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.cart = (ImageView) convertView.findViewById(R.id.cart);
            viewHolder.tv_gg = (TextView) convertView.findViewById(R.id.tv_gg);
            viewHolder.tv_kucun = convertView.findViewById(R.id.tv_kucun);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Starts the stock request before the rest of the row is filled; the reply arrives later
        // and writes only tv_kucun.
        initCuCun(position, viewHolder);
        Picasso.with(context).load("http://203.0.113.10/aichongyaoye/productimages/" + prolist.get(position).get("autoname")).into(viewHolder.image);
        Picasso.with(context).load(R.mipmap.icon_cart).into(viewHolder.cart);
        viewHolder.name.setText(prolist.get(position).get("proname").toString());
        // The per-unit price is minsaleprice divided by sectoremain, e.g. 12 / 4 = 3.0, shown as
        // ¥3.00/ followed by remainderunitname. This formatted text is also the price sent to the
        // cart.
        float xianshi = Float.valueOf(prolist.get(position).
                get("minsaleprice").toString()) / Float.valueOf(prolist.get(position).
                get("sectoremain").toString());
        DecimalFormat df1 = new DecimalFormat("###0.00");
        String neice = df1.format(xianshi);
        viewHolder.price.setText("¥" + neice + "/" + prolist.get(position).get("remainderunitname"));

        viewHolder.tv_gg.setText(""+prolist.get(position).get("specification"));
        // Each bind sets a new listener, replacing the one from the row's previous product, so a
        // click adds the product now shown at position.
        viewHolder .cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCart(prolist.get(position).get("proid").toString(), prolist.get(position).get("proname").toString(),
                        neice, prolist.get(position).get("type").toString(),
                        prolist.get(position).get("specification").toString(), prolist.get(position).get("remainderunitid").toString(),
                        prolist.get(position).get("remainderunitname").toString(), prolist.get(position).get("prono").toString());
            }
        });
        return convertView;
    }
    /**
     * Posts {"proid": id} as the data parameter to the stock search and writes the result into the
     * row's stock label.
     */
    private void initCuCun(final int position, final ViewHolder viewHolder) {

        final String proid = prolist.get(position).get("proid").toString();
        // The tag records which product this label currently belongs to; a later bind of the same
        // row overwrites it.
        viewHolder.tv_kucun.setTag(proid);
        Map<String ,String> map = new HashMap<>();
        map.put("proid", proid);
        Gson gson = new Gson();
        String str = gson.toJson(map);

        OkGo.post("http://203.0.113.10/aichongyaoye/mall/yongpinshowproduct?action=searchstock").params("data",str).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!proid.equals(viewHolder.tv_kucun.getTag())) {//行已复用给别的商品
                    return;
                }
                try{
                    // The reply is a JSON array. Each element's stockcount is divided by
                    // maintosec, e.g. 25 / 10 = 2.50, and the label ends up showing the last
                    // element's value.
                    JSONArray jsonArray = new JSONArray(s);
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Map<String,Object> map = new HashMap<String, Object>();
                        map.put("stockcount",jsonObject.getString("stockcount"));
                        float maintosecond = Float.valueOf(prolist.get(position).get("maintosec").toString());//换算比
                        float stockcount = Float.valueOf(map.get("stockcount").toString());
                        // An exact zero is printed as 0 rather than 0.00.
                        if (stockcount / maintosecond == 0.0){//库存为0
                            viewHolder.tv_kucun.setText("库存：" + "0");
                        }
                        else {
                            DecimalFormat df = new DecimalFormat("###0.00");
                            String jisuan = df.format(stockcount / maintosecond);
                            viewHolder.tv_kucun.setText("库存：" + jisuan);
                        }
                        int saleprice = Integer.parseInt(prolist.get(position).get("saleprice").toString());
                        DecimalFormat df = new DecimalFormat(".00");
                        String jisuan = df.format(saleprice / maintosecond);
                    }

                }
                catch (Exception e){
                    // A parse or number error is only printed; the label keeps whatever text it
                    // had.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    public class ViewHolder {

        public TextView name;
        public TextView price;
        public ImageView image,cart;
        public TextView tv_gg;//规格
        public TextView tv_kucun;//库存
    }
    /**
     * The arguments are final because the asynchronous callbacks read them. The cart request sends
     * count 1 and passes the remainder unit id and name as mainunitid and mainunitname.
     */
    private void addCart(final String proid, final String proname, final String price, final String type, final String specification, final String mainunitid, final String mainunitname, final String prono) {
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is compared with the quoted JSON string, so only an exact "false" opens
                // the login screen and any other reply goes on to add the item.
                if (s.equals("\"false\"")) {
                    LoginActivity.show(context);
                } else {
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

                    Gson gson = new Gson();
                    String str = gson.toJson(map);

                    OkGo.post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=addShoppingCart").params("data",str).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Success means an exact "true" body; any other body shows the failure
                            // toast.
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
