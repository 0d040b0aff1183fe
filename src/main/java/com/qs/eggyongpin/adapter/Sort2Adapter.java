/*
 * Fills a RecyclerView with product rows: name, sale price, image and an add-to-cart button. A
 * button click first runs HttpApi's login check. A response of the JSON string true builds a map
 * of the item's fields, which addCart serialises with Gson and posts. Any other response opens
 * LoginActivity. The header row is the base adapter's mHeaderView, wrapped as it is.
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

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class Sort2Adapter extends BaseRecyclerAdapter<SortBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * After the base constructor runs, this adapter registers itself as the header callback, so
     * header rows are created and bound by the two methods below.
     */
    public Sort2Adapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // No inflation for the header; the holder wraps the view the base class already keeps, and
        // parent is ignored.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        // Product rows come from item_sort, inflated with attachToRoot false as RecyclerView
        // requires.
        return new SortViewHolder(mInflater.inflate(R.layout.item_sort, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final SortBean item, final int position) {
        SortViewHolder viewHolder = (SortViewHolder) holder;
        viewHolder.mProName.setText(item.getProname());
        // saleprice is shown exactly as stored, behind a "￥" sign, e.g. "8" shows as "￥8".
        viewHolder.mProPrice.setText("￥" + item.getSaleprice());
        // The image URL is the fixed product-image folder joined with autoname; a null autoname
        // becomes the literal text "null".
        viewHolder.mAvatar.setImageURI("http://203.0.113.10/shop/productimages/" + item.getAutoname());
        // Each bind replaces the button's listener, so the final item captured here is the one a
        // later click sends, even after recycling.
        viewHolder.mAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body must equal "true" including the surrounding quotes; anything
                        // else, including an unquoted true, leads to LoginActivity.
                        if (s.equals("\"true\"")) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("proid", item.getId());
                            hashMap.put("proname", item.getProname());
                            hashMap.put("price", item.getSaleprice());
                            // The quantity is fixed at "1"; the unit id and name are the main
                            // unit's, and specification is empty.
                            hashMap.put("count", "1");
                            hashMap.put("type", item.getType());
                            hashMap.put("specification", "");
                            hashMap.put("mainunitid", item.getMainunitid());
                            hashMap.put("mainunitname", item.getMainunitname());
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

    /*
        加入购物车
        */
    private void addCart(HashMap<String, String> hashMap) {
        // Gson writes the map as a single JSON object, e.g. {"count":"1","proid":"7",...}, which
        // the server receives in the "data" field.
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        OkGo.post("http://203.0.113.10/shop/yongpinshoppingcart?action=addShoppingCart")
                .params("data", s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The quoted "true" response picks the success toast; any other body picks
                        // the failure toast.
                        if (s.equals("\"true\"")) {
                            Toast.makeText(mContext, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "加入购物车失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Holds the button, image, name and price views, looked up once when the row is inflated.
     */
    private static class SortViewHolder extends RecyclerView.ViewHolder {
        ImageView mAddCart;
        SimpleDraweeView mAvatar;
        TextView mProName;
        TextView mProPrice;

        public SortViewHolder(View itemView) {
            super(itemView);
            mAddCart = (ImageView) itemView.findViewById(R.id.img_add_cart);
            mProName = (TextView) itemView.findViewById(R.id.tv_proname);
            mProPrice = (TextView) itemView.findViewById(R.id.tv_proprice);
            mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.propic);
        }
    }
}
