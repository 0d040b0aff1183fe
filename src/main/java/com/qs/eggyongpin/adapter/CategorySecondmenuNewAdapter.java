/*
 * Binds pet product rows from PetProListBean, showing name, spec, cost price and an image whose
 * URL is built from a fixed image path plus autoname. The only network call made from a bind is
 * through the add button. That call runs HttpApi.cheakIsLogin: a "false" reply opens the login
 * screen, and anything else posts id, name, cost price, type, spec and prono with a count of 1.
 * initCuCun holds the same stock lookup as the other second-menu adapter, but for Fenlei_items.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.bean.Fenlei_items;
import com.qs.eggyongpin.bean.PetProListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorySecondmenuNewAdapter extends SimpleAdapter<PetProListBean> {
    List<PetProListBean> datas=new ArrayList<PetProListBean>();


    /**
     * The same list given to the superclass is also kept in this field.
     */
    public CategorySecondmenuNewAdapter(Context context, List<PetProListBean> datas) {
        super(context, R.layout.item_category_secondmenunew,datas);
        this.datas=datas;
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final PetProListBean item, int posion) {
        viewHoder.getTextView(R.id.tv_proname).setText(item.getProname());
        viewHoder.getTextView(R.id.tv_gg).setText(item.getSpecification());
        // The cost price goes through a string and back to float so it can be formatted: 8.5 shows
        // as "¥8.50".
        String str_xianshi=String.valueOf(item.getCostprice());
        float price=Float.valueOf(str_xianshi);

        DecimalFormat df=new DecimalFormat("###0.00");
        String format = df.format(price);

        viewHoder.getTextView(R.id.tv_jg).setText("¥"+format);
        viewHoder.getImageView(R.id.addcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw cost price is sent, not the formatted text, so 8.5 is sent as "8.5". No
                // unit fields are passed.
                addCart(String.valueOf(item.getId()),item.getProname(),String.valueOf(item.getCostprice()),String.valueOf(item.getType()),item.getSpecification(),item.getProno());
            }
        });
        SimpleDraweeView draweeView=(SimpleDraweeView) viewHoder.getView(R.id.drawee_view);
        // autoname is appended to the fixed product-image path to form the full URL.
        String url="http://203.0.113.10/shop/productimages/"+item.getAutoname();
        draweeView.setImageURI(url);
    }


    /**
     * Posts {"proid": id} under "data" and writes each reply element straight to the holder's
     * stock view, without comparing the product id to a tag.
     */
    private void initCuCun(final int position,final BaseViewHolder viewHoder, final Fenlei_items item){

        String url= "http://203.0.113.10/shop/mall/yongpinshowproduct?action=searchstock";
        Map<String,String> map=new HashMap<>();
        map.put("proid",item.getId());
        Gson gson = new Gson();
        String str = gson.toJson(map);

        OkGo.post(url).params("data",str).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The reply is read as a JSON array, and each element's stockcount overwrites
                    // the stock text, so the last element wins.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Map<String,Object> map=new HashMap<>();
                        String stockcount=object.getString("stockcount");
                        map.put("stockcount",stockcount);
                        //库存跟二级单位的库存数
                        float ccc=Float.valueOf(item.getMaintosec());
                        float ddd=Float.valueOf(map.get("stockcount").toString());
                        // stockcount 24 with maintosec 8 gives "库存：3.00". A zero result shows as
                        // "0".
                        float x=ddd/ccc;
                        if (x==0.0) {
                            viewHoder.getTextView(R.id.tv_kucun).setText("库存："+"0");
                        }else {
                            DecimalFormat df=new DecimalFormat("###0.00");
                            String format = df.format(x);
                            viewHoder.getTextView(R.id.tv_kucun).setText("库存："+format);

                        }


                        //小单位的售价
                        int price=Integer.parseInt(item.getSaleprice());

                        DecimalFormat df = new DecimalFormat(".00");
                        String format = df.format(price / ccc);


                    }
                } catch (Exception e) {
                    // JSON and number errors are only printed, and the view keeps its current
                    // text.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }
    /**
     * 加入购物车
     * @param proid
     * @param proname
     * @param price
     * @param type
     * @param specification
     */
    private void addCart(final String proid, final String proname, final String price, final String type,
                         final String specification, final String prono){
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The quoted "false" is the JSON-encoded reply meaning the user is not logged in.
                if (s.equals("\"false\"")) {
                    LoginActivity.show(context);
                }else {
                    String url = "http://203.0.113.10/shop/yongpinshoppingcart?action=addShoppingCart";

                    HashMap<String, String> map=new HashMap<>();
                    map.put("proid",proid);
                    map.put("proname",proname);
                    map.put("price",price);
                    // Each tap adds a quantity of 1.
                    map.put("count","1");
                    map.put("type",type);
                    map.put("specification",specification);

                    map.put("prono",prono);

                    Gson gson1 = new Gson();
                    String str = gson1.toJson(map);
                    // No onError override is given, so a failed post shows no toast. Only the
                    // exact reply "\"true\"" shows the success toast.
                    OkGo.post(url).params("data",str).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s.equals("\"true\"")) {
                                Toast.makeText(context,"加入购物车成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context,"加入购物车失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });
    }
}
