/*
 * Drives a RecyclerView of product rows that show a specification label, the cost price, an image
 * and an add-to-cart button. Clicking the button runs HttpApi's login check. When the answer is
 * the JSON string true, the item's fields go into a map that addCart posts as JSON; any other
 * answer opens LoginActivity. Unlike the plain sale-price rows, the cart request carries the
 * displayed cost price, the item's specification and its remainder unit.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.bean.SortBean;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SortAdapter extends BaseRecyclerAdapter<SortBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * Hands context and mode to the base adapter and registers this object as the header callback,
     * so header rows come from onCreateHeaderHolder.
     */
    public SortAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Reuses the header view held by the base class; parent is not used.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        // Inflates item_sort unattached; the layout must hold tv_gg and tv_kucun as well as the
        // shared views, or the holder's lookups leave those fields null.
        return new SortViewHolder(mInflater.inflate(R.layout.item_sort, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final SortBean item, final int position) {
        SortViewHolder viewHolder = (SortViewHolder) holder;
        // The specification gets the "规格：" label prefix; a null value shows as "规格：null".
        viewHolder.tv_gg.setText("规格：" + item.getSpecification());
        viewHolder.mProName.setText(item.getProname());
        // This row shows costprice, not saleprice, and the cart request below sends the same
        // value, so the displayed and sent prices match.
        viewHolder.mProPrice.setText("￥" + item.getCostprice());
        // The image path is the product-image folder plus autoname, joined as plain strings.
        viewHolder.mAvatar.setImageURI("http://203.0.113.10/shop/productimages/" + item.getAutoname());
        // Each bind sets a new listener, so clicks use the item last bound to this holder.
        viewHolder.mAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the exact body "true", with its double quotes, counts as logged in;
                        // every other body opens LoginActivity.
                        if (s.equals("\"true\"")) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("proid", item.getId());
                            hashMap.put("proname", item.getProname());
                            // The price key takes costprice, the figure this row displays.
                            hashMap.put("price", item.getCostprice());
                            hashMap.put("count", "1");
                            hashMap.put("type", item.getType());
                            // Unlike a blank specification, the item's own specification is sent
                            // here.
                            hashMap.put("specification", item.getSpecification());
                            // The remainder unit's id and name are sent under the mainunitid and
                            // mainunitname keys, so the server receives them as the main unit.
                            hashMap.put("mainunitid", item.getRemainderunitid());
                            hashMap.put("mainunitname", item.getRemainderunitname());
                            hashMap.put("prono", item.getProno());
                            addCart(hashMap);
                        } else {
                            LoginActivity.show(mContext);
                        }
                    }
                });

            }
        });
    }

    private void initCuCun(final int position, final SortViewHolder vci, final SortBean item) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("proid", item.getId());

        Gson gson = new Gson();
        String s = gson.toJson(hashMap);

        OkGo.post("http://203.0.113.10/shop/mall/yongpinshowproduct?action=searchstock")
                .params("data", s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray js = new JSONArray(s);
                            for (int j = 0; j < js.length(); j++) {
                                JSONObject obj = js.getJSONObject(j);
                                Map<String, Object> m = new HashMap<>();
                                m.put("stockcount", obj.getString("stockcount"));
//                                            小库转为大库
                                float maintosecond = Float.valueOf(item.getMaintosecond());
                                float stockcount = Float.valueOf(m.get("stockcount").toString());
                                if (stockcount / maintosecond == 0) {
                                    vci.tv_kucun.setText("库存：" + 0);
                                } else {
                                    DecimalFormat df = new DecimalFormat("###0.00");
                                    String number = df.format(stockcount / maintosecond);
                                    vci.tv_kucun.setText("库存：" + number);
                                }
                                int saleprice = Integer.parseInt(item.getSaleprice());
                                DecimalFormat format = new DecimalFormat(".00");
                                String number = format.format(saleprice / maintosecond);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /*
    加入购物车
     */
    private void addCart(HashMap<String, String> hashMap) {
        // The map becomes one JSON object, e.g. {"proid":"7","count":"1",...}, posted as the
        // single "data" form parameter.
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        OkGo.post("http://203.0.113.10/shop/yongpinshoppingcart?action=addShoppingCart")
                .params("data", s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A body of exactly "true", with its quotes, shows the success toast; any
                        // other body shows the failure toast.
                        if (s.equals("\"true\"")) {
                            Toast.makeText(mContext, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "加入购物车失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adds the specification and stock labels to the four shared views; all six are looked up once
     * when the row is inflated.
     */
    private static class SortViewHolder extends RecyclerView.ViewHolder {
        ImageView mAddCart;
        SimpleDraweeView mAvatar;
        TextView mProName;
        TextView mProPrice;
        TextView tv_gg;
        TextView tv_kucun;

        public SortViewHolder(View itemView) {
            super(itemView);
            mAddCart = (ImageView) itemView.findViewById(R.id.img_add_cart);
            mProName = (TextView) itemView.findViewById(R.id.tv_proname);
            mProPrice = (TextView) itemView.findViewById(R.id.tv_proprice);
            mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.propic);
            tv_gg = (TextView) itemView.findViewById(R.id.tv_gg);
            tv_kucun = (TextView) itemView.findViewById(R.id.tv_kucun);
        }
    }
}
