/*
 * Binds a RecyclerView of order rows, one per map in the list given to the constructor, and fills
 * each row's nested product list from a separate POST made on every bind. Each row's orderstatus
 * and paidtype choose which label and action button appear: pay, delete, confirm receipt or
 * review. Each action either posts a Gson-encoded "data" parameter through OkGo or starts another
 * activity. Successful delete and confirm report back only by sending message 5 to the Handler
 * passed in, so refreshing the list is left to its owner. A chain of private methods fetches order
 * info, then detail lines, then a stock check, passing the row index along and sharing the mlist1
 * and lista fields between steps. Row clicks go through the adapter's own onClick, which forwards
 * the position stored as the item view's tag.
 */
package com.qs.eggyongpin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.JxOrderBean;
import com.qs.eggyongpin.view.activity.EvaluationActivity;
import com.qs.eggyongpin.view.activity.PayMethodActivity;
import com.qs.eggyongpin.widgets.custom.CustomerListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 订单列表
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Order rows from the caller; the constructor stores the reference, so later changes to the
     * caller's list show here after a notify. The id, createtime and orderstatus entries are
     * dereferenced directly during binding, so a row missing one of them throws.
     */
    private List<Map<String, Object>> imagelist = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Set only by tijiao from the addOrder response, then handed to the payment screen.
     */
    private String orderno;
    /**
     * Product lines from the most recent detail response for any row. All rows' callbacks share
     * this field, and each response builds a fresh list before wrapping it in a new PicAdapter, so
     * rows never share one list.
     */
    private List<Map<String, Object>> mlist = null;
    /**
     * Detail lines built by initShopInfo1 and sent by isCuCun as jxproList.
     */
    private List<Map<String, Object>> mlist1 = null;
    private List<Map<String, Object>> mlist2 = null;
    /**
     * Product list that tijiao sends as proList; the pay button resets it and mlist_kucuntiaojian
     * to empty lists before opening the payment screen.
     */
    private List<Map<String, Object>> mlist_cpxq = null;
    private List<Map<String, Object>> mlist_kucuntiaojian = null;
    private PicAdapter picAdapter;
    private Handler mHandler;
    /**
     * Per-row lists indexed by adapter position and padded on demand in onBindViewHolder;
     * initShopInfo1 reads maintosecond and secondtoremainder from entry [xuan][i].
     */
    private List<List<Map<String, String>>> lista = new ArrayList<>();
    private List<Map<String, String>> mapList;
    /**
     * Customer type read once from the "leixing" preferences, defaulting to "0"; only "1" changes
     * how initShopInfo1 computes counts.
     */
    private String custtypeid;
    private JxOrderBean JxOrderBean;

    /**
     * The Handler receives message 5 after a successful delete or confirm.
     */
    public OrderAdapter(Context context, List<Map<String, Object>> mdata, Handler handler) {
        mInflater = LayoutInflater.from(context);
        this.imagelist = mdata;
        this.context = context;
        this.mHandler = handler;
        SharedPreferences sp = context.getSharedPreferences("leixing", Context.MODE_PRIVATE);
        custtypeid = sp.getString("custtypeid", "0");
    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while layout
        // params still come from the parent.
        View view = mInflater.inflate(R.layout.item_order, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Every row root sends its click to this adapter's onClick, which reads the position tag
        // set during binding.
        view.setOnClickListener(this);
        viewHolder.orderno = (TextView) view.findViewById(R.id.tv_order_number);
        viewHolder.orderstate = (TextView) view.findViewById(R.id.tv_order_state);
        viewHolder.allmoney = (TextView) view.findViewById(R.id.tv_allmoney);
        viewHolder.createtime = (TextView) view.findViewById(R.id.tv_createtime);
        viewHolder.listView = (CustomerListView) view.findViewById(R.id.listView);
        viewHolder.id = (TextView) view.findViewById(R.id.id);
        viewHolder.handler = (TextView) view.findViewById(R.id.tv_hander);
        viewHolder.delete = (TextView) view.findViewById(R.id.delete);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Refreshed on each bind because holders are reused, so onClick always reports the current
        // position.
        viewHolder.itemView.setTag(position);
        // Several branches below hide this button, so it is made visible again before the state is
        // chosen.
        viewHolder.handler.setVisibility(View.VISIBLE);
        viewHolder.id.setText(imagelist.get(position).get("id").toString());
        viewHolder.orderno.setText("订单号: " + imagelist.get(position).get("orderno"));
        viewHolder.allmoney.setText("共" + imagelist.get(position).get("ordercount") + "件商品、合计：" + imagelist.get(position).get("ordermoney"));
        viewHolder.createtime.setText(imagelist.get(position).get("createtime").toString());
        // Tags the nested list so the asynchronous detail response can check whether this holder
        // still shows the same order.
        final String orderid = imagelist.get(position).get("id").toString();
        viewHolder.listView.setTag(orderid);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderid", orderid);
        Gson gson = new Gson();
        String selectjson = gson.toJson(hashMap);
        // This request runs on every bind, including rebinding after a scroll, and its callback
        // fills the nested product list.
        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=searchMyOrderDetail")
                .params("data", selectjson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        System.out.print("订单详情==" + s);
                        // For example, a response for order 12 that arrives after the holder was
                        // rebound to order 15 finds the tag "15", so it cannot overwrite the newer
                        // list.
                        if (!orderid.equals(viewHolder.listView.getTag())) {//行已复用给别的订单
                            return;
                        }
                        try {
                            mlist = new ArrayList<>();
                            mapList = new ArrayList<Map<String, String>>();
                            // The response must be a JSON array of lines; a parse error or a
                            // missing key falls to the catch and leaves the nested list as it was.
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("proid", jsonObject.getString("proid"));
                                map.put("price", jsonObject.getString("price"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("count", jsonObject.getString("count"));
                                map.put("orderid", jsonObject.getString("orderid"));
                                mlist.add(map);

                                // One empty map per detail line, so the list stored in lista has
                                // the same length as the product list.
                                Map<String, String> mapl = new HashMap<String, String>();
                                mapList.add(mapl);

                            }

                            // Pads lista so that index position exists before set. With lista of
                            // size 1 and position 3, three empty lists are added, the size becomes
                            // 4, and set replaces index 3.
                            while (lista.size() <= position) {
                                lista.add(new ArrayList<Map<String, String>>());
                            }
                            lista.set(position, mapList);
                            picAdapter = new PicAdapter(context, mlist);
                            viewHolder.listView.setAdapter(picAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // The branches are tested in order and at most one runs; unpaid status "0" is the only
        // state that shows both delete and the pay action.
        if (imagelist.get(position).get("orderstatus").equals("0")&&imagelist.get(position).get("paidtype").equals("未支付")) {
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.orderstate.setText("待付款");
            viewHolder.handler.setText("立即付款");
            viewHolder.handler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches the detail lines again and opens the payment screen only if the
                    // order still has at least one line.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderid", imagelist.get(position).get("id").toString());
                    Gson gson = new Gson();
                    String selectjson = gson.toJson(hashMap);
                    OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=searchMyOrderDetail")
                            .params("data", selectjson)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                    System.out.print("订单详情==" + s);
                                    try {
                                        mlist_cpxq = new ArrayList<>();
                                        mlist_kucuntiaojian = new ArrayList<>();
                                        JSONArray jsonArray = new JSONArray(s);
                                        if (jsonArray.length() > 0) {
                                            Intent intent = new Intent(context, PayMethodActivity.class);
                                            intent.putExtra("orderno", imagelist.get(position).get("orderno").toString());
                                            //保留两位小数点
                                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
                                            // For example, "12.5" becomes "12.50" and "3" becomes
                                            // "3.00". A non-numeric ordermoney throws inside the
                                            // try, so no screen opens.
                                            String money =decimalFormat.format(Double.valueOf(imagelist.get(position).get("ordermoney").toString()));
                                            intent.putExtra("ordermoney",money );
                                            // Tijiao sends the same biaoshi value "1" when it
                                            // opens the payment screen.
                                            intent.putExtra("biaoshi", "1");
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(okhttp3.Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                }
                            });
                }
            });
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before anything is sent; the id comes from the row at
                    // this position.
                    delete(imagelist.get(position).get("id").toString());
                }
            });
        } else if (imagelist.get(position).get("orderstatus").equals("0")&&!imagelist.get(position).get("paidtype").equals("未支付")) {
            viewHolder.orderstate.setText("待发货");
            viewHolder.handler.setVisibility(View.INVISIBLE);
            viewHolder.delete.setVisibility(View.INVISIBLE);
        } else if (imagelist.get(position).get("orderstatus").equals("2")) {
            viewHolder.delete.setVisibility(View.INVISIBLE);
            viewHolder.orderstate.setText("待收货");
            viewHolder.handler.setText("确认收货");
            // Confirm receipt posts immediately, without a dialog.
            viewHolder.handler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        confirmOrder(imagelist.get(position).get("id").toString());
                }
            });
        } else if (imagelist.get(position).get("orderstatus").equals("3")) {
            viewHolder.delete.setVisibility(View.INVISIBLE);
            viewHolder.orderstate.setText("预订单");
            viewHolder.handler.setVisibility(View.INVISIBLE);
        } else if (imagelist.get(position).get("orderstatus").equals("4")) {
            viewHolder.delete.setVisibility(View.INVISIBLE);
            viewHolder.orderstate.setText("待评价");
            viewHolder.handler.setText("去评价");
            viewHolder.handler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review screen receives the order id, not the order number.
                    Intent intent = new Intent(context, EvaluationActivity.class);
                    intent.putExtra("orderid", imagelist.get(position).get("id").toString());
                    context.startActivity(intent);
                }
            });
        } else if (imagelist.get(position).get("orderstatus").equals("5")) {
            viewHolder.orderstate.setText("订单完成");
            viewHolder.handler.setVisibility(View.INVISIBLE);
            viewHolder.delete.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * First step of the chain: looks up the order by orderno, takes the id of the first array
     * element, and passes it with the row index to initShopInfo1. An empty array throws at
     * getJSONObject(0) and is caught, which ends the chain.
     */
    private void initShopInfo(final int xuan) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Concatenating with "" turns a missing orderno into the text "null" instead of throwing.
        hashMap.put("orderno",imagelist.get(xuan).get("orderno") + "");
        Gson gson = new Gson();
        String selectjson = gson.toJson(hashMap);
        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=getOrderInfo")
                .params("data", selectjson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        System.out.print("订单详情==" + s);
                        try {
                            JSONArray arrays = new JSONArray(s);
                            JSONObject object = arrays.getJSONObject(0);
                            String orderid=object.getString("id");
                            initShopInfo1(xuan,orderid);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    /**
     * Second step: turns each detail line into a map for mlist1, then starts the stock check for
     * the same row.
     */
    private void initShopInfo1(final int xuan,final String orderid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderid",orderid );
        Gson gson = new Gson();
        String selectjson = gson.toJson(hashMap);
        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=getOrderDetailInfo")
                .params("data", selectjson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        System.out.print("订单详情==" + s);
                        try {
                            mlist1 = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("jxproid", jsonObject.getString("jxproid"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("specification", jsonObject.getString("specification"));
                                map.put("price", jsonObject.getString("price"));
                                map.put("count", jsonObject.getString("count"));
                                // For customer type "1", count is scaled by integer division of
                                // the two unit ratios. Count 3 with maintosecond 12 and
                                // secondtoremainder 4 gives 3*(12/4)=9; with secondtoremainder 5,
                                // 12/5 truncates to 2, giving 6.
                                if (custtypeid.equals("1")) {
                                    int count = Integer.parseInt(jsonObject.getString("count"));
//                                    设置开关总数量
                                    map.put("count", String.valueOf(count*(Integer.parseInt(lista.get(xuan).get(i).get("maintosecond")) / Integer.parseInt(lista.get(xuan).get(i).get("secondtoremainder")))));
                                }
                                map.put("prono", jsonObject.getString("prono"));
                                map.put("mainunitid", jsonObject.getString("mainunitid"));
                                map.put("mainunitname", jsonObject.getString("mainunitname"));
                                map.put("jxdanweiid", jsonObject.getString("jxdanweiid"));
                                map.put("jxdanweiname", jsonObject.getString("jxdanweiname"));
                                map.put("jxtype", jsonObject.getString("jxtype"));
                                map.put("jxprice", jsonObject.getString("jxprice"));
                                map.put("jxcount", jsonObject.getString("jxcount"));
                                mlist1.add(map);

                            }
                            // Runs only after every line is collected, so the stock check receives
                            // the full list.
                            isCuCun(xuan);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Third step: posts mlist1 as jxproList and reports the server's answer by toast.
     */
    private void isCuCun(final int xuan) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("jxproList", mlist1);
        Gson gson = new Gson();
        String Data = gson.toJson(map);
        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=searchstockcount")
                .params("data", Data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        System.out.println(s);
                        // The server signals a shortage by including that message in its reply,
                        // and the whole reply text is shown.
                        if (s.indexOf("库存量不足，不能下单") != -1) {
                            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mlist1 == null) {
                                Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    /**
     * Builds an addOrder payload from row xuan's customer, saler, address, count and money fields,
     * together with fixed status, approval and payment values, and uses mlist_cpxq as the product
     * list.
     */
    private void tijiao(final int xuan) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderStatus", "0");
        hashMap.put("custid", imagelist.get(xuan).get("custid").toString());
        hashMap.put("custName",imagelist.get(xuan).get("custname").toString());
        hashMap.put("salerid",imagelist.get(xuan).get("salerid").toString());
        hashMap.put("saler",imagelist.get(xuan).get("saler").toString());
        hashMap.put("daidai", "0");
        hashMap.put("daishoumoney", "0");
        hashMap.put("creditLine", "0");//信用额度
        hashMap.put("logisticsid", "");
        hashMap.put("logisticsname", "");
        hashMap.put("receiver", "收件人姓名");
        hashMap.put("receivertel", "收件人电话");
        hashMap.put("receiveaddr", "收件人地址");
        hashMap.put("custaddr", imagelist.get(xuan).get("custaddress").toString());
        hashMap.put("orderCount", imagelist.get(xuan).get("ordercount").toString());
        hashMap.put("orderMoney", imagelist.get(xuan).get("ordermoney").toString());
        hashMap.put("returnordermoney",imagelist.get(xuan).get("ordermoney").toString() );
        hashMap.put("addType", "3");
        hashMap.put("paidtype",  "未付款");
        hashMap.put("paidtypeid", "224");
        hashMap.put("spnodename", "等待财务审批");
        hashMap.put("spStatus", "0");
        hashMap.put("proList", mlist_cpxq);
        Gson gson = new Gson();
        String Data = gson.toJson(hashMap);

        Log.d("订单详情++++++++++", Data);

        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=addOrder")
                .params("data", Data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("订单生成成功==" + s);
                        // The reply is a JSON-encoded string, so failure arrives as the quoted
                        // text "false".
                        if (s.equals("\"false\"")) {
                            Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // the order number follows a 9-character prefix in the response
                            String temp = s.substring(9);
                            // Takes the 14 characters that follow the prefix as the order number.
                            orderno = temp.substring(0, 14);
                            Intent intent = new Intent(context, PayMethodActivity.class);
                            intent.putExtra("orderno", orderno);
                            // Passes ordermoney exactly as stored, without the two-decimal
                            // formatting that the pay button applies.
                            intent.putExtra("ordermoney", imagelist.get(xuan).get("ordermoney").toString());
                            intent.putExtra("biaoshi", "1");
                            context.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Shows a confirmation dialog and sends deleteOrder only when the positive button is pressed.
     */
    private void delete(final String id) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(context);
        normalDialog.setMessage("确定要删除此订单吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("id", id);
                        Gson gson = new Gson();
                        String selectjson = gson.toJson(hashMap);
                        // The request is started from inside the button handler, so cancelling
                        // sends nothing.
                        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=deleteOrder")
                                .params("data", selectjson)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                                        if (s.equals("\"true\"")) {
                                            // Only message 5 is sent here; the adapter does not
                                            // remove the row itself.
                                            mHandler.sendEmptyMessage(5);
                                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                });
                        // Dismisses the dialog right after sending, before any reply arrives; the
                        // result is shown later by toast.
                        dialog.dismiss();
                    }
                });
        // Cancel adds nothing of its own, because AlertDialog closes itself when a button is
        // pressed. Since the dialog is not cancelable, the buttons are the only way to close it.
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.setCancelable(false);
        normalDialog.show();
    }

    /**
     * Posts the order id with no confirmation step; a reply other than quoted "true" produces no
     * message to the user.
     */
    private void confirmOrder(String id) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        Gson gson = new Gson();
        String selectjson = gson.toJson(hashMap);
        OkGo.<String>post("http://203.0.113.10/shopapp/yongpinmyorder?action=confirmOrder")
                .params("data", selectjson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        System.out.print("确认收货==" + s);
                        if (s.equals("\"true\"")) {
                            // Sends the same message 5 as a successful delete, so the Handler
                            // owner handles both cases alike.
                            mHandler.sendEmptyMessage(5);
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The listener is optional. The tag is the Integer stored during binding, so the cast
        // recovers the position.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Its view fields are filled by onCreateViewHolder, not by the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderno;
        private TextView createtime;
        private TextView allmoney;
        private TextView orderstate;
        private TextView id;
        private CustomerListView listView;
        private TextView handler;
        private TextView delete;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * 需要外部点击事件
     */
    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops row clicks from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
