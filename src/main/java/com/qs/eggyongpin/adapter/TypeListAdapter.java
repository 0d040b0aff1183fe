/*
 * Lists one page of PetProListBean rows, each with an image, a name and a cost price, and lets the
 * user add one unit of a product to the cart. Clicks on a row reach the adapter itself, which
 * reads the row position from the view's tag and passes it to the OnItemClickListener. The add
 * button first asks the server whether the session is logged in. If it is not, LoginActivity
 * opens; otherwise the product is posted as JSON to the cart endpoint and a toast shows the
 * outcome.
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
import com.qs.eggyongpin.bean.PageNewBean;
import com.qs.eggyongpin.bean.PetProListBean;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 产品分类列表（传入图片，名称，价格）
 */
public class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.ViewHolder> implements View.OnClickListener {
    private PageNewBean<PetProListBean> typeList=new PageNewBean<>();
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    public TypeListAdapter(Context context, PageNewBean<PetProListBean> imageList) {
        mInflater = LayoutInflater.from(context);
        typeList = imageList;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_typelist,parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter is the one listener for every row, and it tells rows apart only by the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.tv_name  = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.tv_addshop = (TextView) view.findViewById(R.id.tv_addshop);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so the tag is rewritten on each bind. A row bound at position 4
        // reports 4 when clicked.
        holder.itemView.setTag(position);
        String productimages ="http://203.0.113.10/aichongyaoye/productimages/"+typeList.getRows().get(position).getAutoname();
        Picasso.with(context).load(productimages).into(holder.imageView);
        holder.tv_name.setText(typeList.getRows().get(position).getProname());
        // The cost price is shown as its plain string form after a fullwidth yen sign and a space,
        // with no rounding, for example ￥ 12.5.
        holder.tv_price.setText("￥ "+ typeList.getRows().get(position).getCostprice());
        // A new listener replaces the old one on each bind, so the button adds the row now bound.
        // The position is fixed at bind time and is only refreshed by the next rebind.
        holder.tv_addshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShopCar(typeList.getRows().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.getRows().size();
    }

    @Override
    public void onClick(View v) {
        // Row clicks are ignored until setOnItemClickListener has been called.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_price;
        ImageView imageView;
        TextView tv_addshop;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }

    /**
     * 添加进购物车
     */
    private void addShopCar(final PetProListBean bean) {
        //加入购物车前先验证登录状态
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only the exact body "false", quotes included as a JSON string, counts as logged
                // out. Any other body, even an empty one, goes on to add the item.
                if (s.equals("\"false\"")) {
                    //如果登录失效
                    LoginActivity.show(context);
                } else {
                    //登录有效
                    Map<String, String> map = new HashMap<>();
                    // Numeric fields go through String.valueOf, so the JSON holds only string
                    // values, for example "proid":"15". The quantity is always "1".
                    map.put("proid", String.valueOf(bean.getId()));
                    map.put("proname", bean.getProname());
                    map.put("price", String.valueOf(bean.getCostprice()));
                    map.put("count", "1");
                    map.put("type", String.valueOf(bean.getType()));
                    map.put("specification", bean.getSpecification());
                    map.put("mainunitid", String.valueOf(bean.getMainunitid()));
                    map.put("mainunitname", bean.getMainunitname());
                    map.put("prono", bean.getProno());
                    Gson gson = new Gson();
                    String json = gson.toJson(map);
                    // The whole item travels as one form field named data that holds the JSON.
                    OkGo.post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=addShoppingCart")
                            .params("data", json)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    System.out.print("-----------" + s);
                                    // "true" is checked first, so a body that contains both words
                                    // counts as success. A body that contains neither shows no
                                    // toast.
                                    if (s.contains("true")) {
                                        Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                    } else if (s.contains("false")) {
                                        Toast.makeText(context, "加入购物车失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }
}
