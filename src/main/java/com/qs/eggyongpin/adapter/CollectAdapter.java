/*
 * Binds CollectBean items into the collection row layout through the project's SimpleAdapter base,
 * showing each product's name, unit price and picture. In convert, tapping the picture opens
 * ProDetailActivity with the product id and type. Tapping the row icon posts an add-to-cart
 * request for one unit, built from the same bean. The adapter registers itself as item click
 * listener in the constructor, but its onItemClick body is empty, so row clicks have no effect.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.CollectBean;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收藏
 */

public class CollectAdapter extends SimpleAdapter<CollectBean> implements BaseAdapter.OnItemClickListener {
    private int action;
    BaseViewHolder viewHoder;
    /**
     * Copies of the most recently bound item's fields; each convert call overwrites them and reads
     * them back at once to fill that row's cart map.
     */
    private String proid,price,type,proname,mainunit,mainunitname,prono;

    public CollectAdapter(Context context, List<CollectBean> items, TextView tv_edit) {
        super(context, R.layout.item_collect, items);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, CollectBean item, int position) {
        this.viewHoder = viewHoder;
        viewHoder.getTextView(R.id.tv_proname).setText(item.getProname());
        // Unit price is minsaleprice over sectoremain; for example, 9 and 3 give 3.0, shown as
        // ¥3.00 followed by the remainder unit name.
        float xianshi= Float.valueOf(item.getMinsaleprice())/Float.valueOf(item.getSectoremain().toString());
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        String format=decimalFormat.format(xianshi);
        viewHoder.getTextView(R.id.tv_proprice).setText("¥"+format+"/"+item.getRemainderunitname());
        SimpleDraweeView pic= (SimpleDraweeView) viewHoder.getView(R.id.propic);
        // The picture path is the product image prefix followed by the item's autoname.
        pic.setImageURI("http://203.0.113.10/app/productimages/"+item.getAutoname());
        proid=item.getProid();
        proname=item.getProname();
        price=item.getSaleprice();
        type=item.getType();
        mainunit=item.getMainunit();
        mainunitname=item.getMainunitname();
        prono=item.getProno();
        /**
         * 点击商品图片传递商品主键id, 页面跳转商品详情页面
         */
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProDetailActivity.class);
                //数据跳转
                intent.putExtra("proid",item.getProid());
                intent.putExtra("type",item.getType());
                context.startActivity(intent);
            }
        });
        // The cart request is built during binding, so a tap posts the values captured when that
        // row was last bound; count is always 1 and specification is empty.
        HashMap<String, String> cartNumag = new HashMap<>();
        cartNumag.put("proid", proid);
        cartNumag.put("proname", proname);
        cartNumag.put("price", price);
        cartNumag.put("count", "1");
        cartNumag.put("type", type);
        cartNumag.put("specification", "");
        cartNumag.put("mainunitid", mainunit);
        cartNumag.put("mainunitname", mainunitname);
        cartNumag.put("prono", prono);
        /**
         * 点击加入购物车
         */
        viewHoder.getImageView(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCart(cartNumag);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    //加入购物车
    private void addCart(Map m){
        Gson gson = new Gson();
        // The whole map is serialized to JSON and sent as the form field "data".
        String json = gson.toJson(m);
        PostRequest request = OkGo.post("http://203.0.113.10/app/yongpinshoppingcart?action=addShoppingCart").params("data", json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("加入购物车=="+s);
                // Only a body equal to the JSON string literal "true" counts as added; any other
                // body that arrives shows the failure toast.
                if(s.equals("\"true\"")){
                    Toast.makeText(context,"加入购物车成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,"加入购物车失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
