/*
 * Shows a list of orders, each row with its number, item count and total, creation time, a status
 * label and a status-dependent action button. For every bound row it posts the order id to the
 * server and fills the row's nested list with the returned products through PicAdapter. Payment
 * opens a payment screen, while deleting and confirming receipt post to the server and then open
 * other order screens. All requests run asynchronously through OkGo, so replies arrive after
 * binding and must be matched back to the row that asked.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.OrderBean;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;
import com.qs.eggyongpin.view.activity.EvaluationActivity;
import com.qs.eggyongpin.view.activity.PayMethodActivity;
import com.qs.eggyongpin.view.ordermanager.activity.WaitEvaluationActivity;
import com.qs.eggyongpin.view.ordermanager.activity.WaitPayActivity;
import com.qs.eggyongpin.widgets.custom.CustomerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the base adapter's header callback, so the base class asks this class to
 * create and bind the header row.
 */
public class OrderManagerAdapter extends BaseRecyclerAdapter<OrderBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    /**
     * Replaced with a fresh list on each parsed detail reply, so it holds only the most recent
     * reply's products, whichever row that was for.
     */
    private List<Map<String, Object>> mlist = null;
    private PicAdapter picAdapter;
    private String id;

    public OrderManagerAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Wraps the header view the base class already holds; onBindHeaderHolder leaves it
        // unchanged.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(mInflater.inflate(R.layout.item_order, parent, false));
    }

    /**
     * Sets the static text at once, starts the detail request whose reply fills the nested list
     * later, then chooses the label and handler by status.
     */
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final OrderBean item, int position) {
        final SortViewHolder vh = (SortViewHolder) holder;
        vh.mid.setText(item.getId());
        vh.mOrderNumber.setText("订单号: " + item.getOrderno());
        vh.mAllMoney.setText("共" + item.getTotalcount() + "件商品、合计：" + item.getTotalmoney());
        vh.mCreateTime.setText(item.getCreatetime());

        final String orderid = item.getId();
        // Tagging the nested list with the order id lets the reply check that this holder still
        // shows the same order, since RecyclerView may rebind it while the request is in flight.
        vh.mListView.setTag(orderid);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderid", orderid);
        Gson gson = new Gson();

        // The body is a JSON object sent as form field "data"; for example, id "15" becomes
        // {"orderid":"15"}.
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmyorder?action=searchMyOrderDetail").params("data", params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("订单详情==" + s);
                if (!orderid.equals(vh.mListView.getTag())) {//行已复用给别的订单
                    return;
                }
                try{
                    //订单商品列表的适配器
                    mlist = new ArrayList<Map<String,Object>>();
                    // A JSON array of product objects is expected. Each object needs all seven
                    // keys read below, or getString throws and the catch leaves the nested list as
                    // it was.
                    JSONArray jsonArray = new JSONArray(s);
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Map<String,Object> map = new HashMap<String, Object>();
                        map.put("proid", jsonObject.getString("proid"));
                        map.put("price", jsonObject.getString("price"));
                        map.put("type", jsonObject.getString("type"));
                        map.put("proname",jsonObject.getString("proname"));
                        map.put("autoname",jsonObject.getString("autoname"));
                        map.put("count",jsonObject.getString("count"));
                        map.put("orderid", jsonObject.getString("orderid"));
                        mlist.add(map);
                    }
                    // A new PicAdapter is built for each reply, from the list just parsed.
                    picAdapter = new PicAdapter(mContext, mlist);
                    vh.mListView.setAdapter(picAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Status is matched as a string, and a null status throws. A value outside "0" to "4"
        // changes none of the state views, so a recycled holder keeps the label, buttons and
        // listeners from its last order.
        if (item.getOrderstatus().equals("0")) {//待付款
            vh.mOrderState.setText("待付款");
            vh.mHandler.setText("立即付款");
            vh.mHandler.setVisibility(View.VISIBLE);
            vh.mdelete.setVisibility(View.VISIBLE);
            vh.mHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PayMethodActivity.class);
                    intent.putExtra("orderno", item.getOrderno());
                    intent.putExtra("ordermoney", item.getTotalmoney());
                    // The payment screen gets the order number, the total and the marker "2" as
                    // extras.
                    intent.putExtra("biaoshi", "2");
                    mContext.startActivity(intent);
                }
            });

            vh.mdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(item.getId());
                }
            });
        } else if (item.getOrderstatus().equals("1")) {//待发货
            vh.mOrderState.setText("待发货");
            // The hidden buttons may still carry a listener from an earlier binding, but a GONE
            // view receives no clicks.
            vh.mHandler.setVisibility(View.GONE);
            vh.mdelete.setVisibility(View.GONE);

        } else if (item.getOrderstatus().equals("2")) {//待收货
            vh.mOrderState.setText("待收货");
            vh.mHandler.setText("确认收货");
            vh.mHandler.setVisibility(View.VISIBLE);
            vh.mdelete.setVisibility(View.GONE);
            vh.mHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmOrder(item.getId());
                }
            });
        } else if (item.getOrderstatus().equals("3")) {//待评价
            vh.mOrderState.setText("待评价");
            vh.mHandler.setText("去评价");
            vh.mHandler.setVisibility(View.VISIBLE);
            vh.mdelete.setVisibility(View.GONE);
            vh.mHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EvaluationActivity.class);
                    intent.putExtra("orderid", item.getId());
                    mContext.startActivity(intent);
                }
            });
        } else if (item.getOrderstatus().equals("4")) {//订单完成
            vh.mOrderState.setText("订单完成");
            vh.mHandler.setVisibility(View.GONE);
            vh.mdelete.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each view once per inflated row, so binding only sets values.
     */
    private static class SortViewHolder extends RecyclerView.ViewHolder {
        TextView mOrderNumber;
        TextView mOrderState;
        TextView mAllMoney;
        TextView mCreateTime;
        TextView mHandler;
        CustomerListView mListView;
        TextView mid;
        TextView mdelete;

        TextView
                mContent, mPrice, mCount;

        public SortViewHolder(View itemView) {
            super(itemView);
            mOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            mOrderState = (TextView) itemView.findViewById(R.id.tv_order_state);
            mAllMoney = (TextView) itemView.findViewById(R.id.tv_allmoney);
            mCreateTime = (TextView) itemView.findViewById(R.id.tv_createtime);
            mHandler = (TextView) itemView.findViewById(R.id.tv_hander);
            mListView = itemView.findViewById(R.id.listView);
            mid = itemView.findViewById(R.id.id);
            mdelete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Posts {"id": id} to delete the order. Only a body of exactly "\"true\"", a quoted JSON
     * string, counts as success. Success restarts the awaiting-payment screen so its list is
     * loaded again, and any other reply shows a failure toast.
     */
    private void delete(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmyorder?action=deleteOrder").params("data", params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s.equals("\"true\"")) {
                    // The static instance is null when that screen is not open, so there is
                    // nothing to finish. Finishing it first keeps a second copy from stacking on
                    // the old one.
                    if (WaitPayActivity.instance != null) {
                        WaitPayActivity.instance.finish();
                    }
                    Intent intent = new Intent(mContext, WaitPayActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Posts {"id": id} to confirm receipt. On a "\"true\"" reply it shows a toast and opens the
     * awaiting-evaluation screen; any other reply gives no feedback.
     */
    private void confirmOrder(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmyorder?action=confirmOrder").params("data", params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("确认收货==" + s);
                if (s.equals("\"true\"")) {
                    Toast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, WaitEvaluationActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
