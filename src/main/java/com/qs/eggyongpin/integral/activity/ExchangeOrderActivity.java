/*
 * Fetches the first page of up to 20 exchange orders and shows them in a RecyclerView. initWidget
 * stores the activity and the list view in static fields, then initData calls the static getList.
 * Its network callback uses those fields to build an ExchangeOrderAdapter from the parsed orders.
 * Each order's detaillist text is decoded a second time and its first entry gathered. getList can
 * be called from elsewhere only after initWidget has run, because it reads instance and
 * mRecyclerView.
 */
package com.qs.eggyongpin.integral.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.integral.DetailList;
import com.qs.eggyongpin.integral.IntegralBean;
import com.qs.eggyongpin.integral.adapter.ExchangeOrderAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeOrderActivity extends BaseActivity {

    /**
     * These are static so the static getList and its callback can reach the screen without a
     * passed reference. They hold the values of the last activity created.
     */
    public static ExchangeOrderActivity instance;
    public static RecyclerView mRecyclerView;
    public static ExchangeOrderAdapter exchangeOrderAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_exchange_order;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance=this;
        mRecyclerView= (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        super.initData();
        getList();
    }

    public static void getList() {
        HashMap<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        gson.toJson(map);
        // Requests page 1 with 20 rows and an empty data filter, so orders beyond the first 20 are
        // not loaded.
        OkGo.post("http://203.0.113.10/shop/yongpinchangezoneServlet?action=searchchangeZoneOrder")
                .params("data","")
                .params("rows","20")
                .params("page","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject obj=new JSONObject(s);
                            // The reply must be a JSON object with a "rows" array. Otherwise
                            // getJSONArray throws JSONException, which is caught below, and no
                            // adapter is set.
                            JSONArray jsonArray = obj.getJSONArray("rows");
                            Type geType = new TypeToken<ArrayList<IntegralBean>>(){}.getType();
                            Type gsonList = new TypeToken<ArrayList<DetailList>>(){}.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson myGson = builder.create();
                            ArrayList<IntegralBean> result = myGson.fromJson(jsonArray.toString(),geType);
                            ArrayList<DetailList> finallist=new ArrayList<DetailList>();
                            // first detail entry of each order
                            for(int i=0;i<result.size();i++){
                                // detaillist is JSON text inside the already decoded order, so it
                                // is parsed again into DetailList objects. The get(0) below needs
                                // at least one entry.
                                ArrayList<DetailList> detailList=builder.create().fromJson(result.get(i).getDetaillist(),gsonList);
                                DetailList finalDetailList=detailList.get(0);
                                finallist.add(i,finalDetailList);
                            }
                           // The adapter gets the full order list. The layout manager and animator
                           // are set again on every call.
                           exchangeOrderAdapter=new ExchangeOrderAdapter( instance,result);
                            mRecyclerView.setAdapter(exchangeOrderAdapter);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(instance));
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }
}
