/*
 * Shows a pull-to-refresh list of orders requested with an empty orderstatus filter. getData posts
 * the filter as a JSON string, rebuilds orderlist from the JSON array in the reply, and installs a
 * new OrderAdapter on the RecyclerView, showing tishi when the array is empty. A worker thread
 * started in initWidget runs its own Looper and owns mHandler, which is handed to every adapter; a
 * message with what 0x005 on it calls getData again. Pull gestures wait 500 ms on the UI thread,
 * start a reload and close the refresh indicator, and onDestroyView quits the worker Looper so the
 * thread can finish.
 */
package com.qs.eggyongpin.view.ordermanager.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.OrderAdapter;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.widgets.custom.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllOrderFragment extends BaseFragment implements Runnable, PullToRefreshView.OnHeaderRefreshListener
        , PullToRefreshView.OnFooterRefreshListener {
    private RecyclerView recycleView;
    private OrderAdapter orderAdapter;
    /**
     * Replaced by a fresh list on each successful reply rather than cleared, so an adapter built
     * from an earlier reply keeps its own list.
     */
    private List<Map<String, Object>> orderlist = null;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Assigned on the worker thread inside run, so it stays null until that thread has created it;
     * onDestroyView checks for that null before quitting.
     */
    private Handler mHandler;
    private TextView tishi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The thread's run method blocks in Looper.loop for as long as the view lives.
        Thread workThread = new Thread(this);
        workThread.start();
        recycleView = (RecyclerView) findView(R.id.recyclerview);
        tishi = (TextView) findView(R.id.tishi);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    /**
     * With the empty filter the posted data parameter is {"orderstatus":""}. The call returns at
     * once and all list work happens in the callback.
     */
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderstatus", "");
        /*使用GSON将数据封装成json形式的字符串*/
        Gson gson = new Gson();
        String json = gson.toJson(map);
        OkGo.post("http://203.0.113.10/shop/yongpinmyorder?action=searchMyOrder")
                .params("data", json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print(s);
                        try {
                            // A new list is made before parsing, so any adapter set below gets a
                            // non-null list; if parsing throws, the adapter already on screen
                            // stays.
                            orderlist = new ArrayList<>();
                            JSONArray array = new JSONArray(s);
                            // An empty array still falls through to install an adapter with zero
                            // rows.
                            if (array.length() == 0) {
                                //空空如也
                                tishi.setVisibility(View.VISIBLE);
                            } else {
                                tishi.setVisibility(View.GONE);
                                for (int i = 0; i < array.length(); i++) {
                                    // getString throws when a key is missing, which jumps to the
                                    // catch, skips setting the adapter and drops every row parsed
                                    // so far.
                                    JSONObject object = array.getJSONObject(i);
                                    Map<String, Object> listem = new HashMap<String, Object>();
                                    listem.put("id", object.getString("id"));
                                    listem.put("custname", object.getString("custname"));
                                    // The reply's receiveaddr value is stored under the key
                                    // custaddress.
                                    listem.put("custaddress", object.getString("receiveaddr"));
                                    listem.put("orderno", object.getString("orderno"));
                                    listem.put("createtime", object.getString("createtime"));
                                    listem.put("orderstatus", object.getString("orderstatus"));
                                    listem.put("ordercount", object.getString("ordercount"));
                                    listem.put("ordermoney", object.getString("ordermoney"));
                                    listem.put("paidtype", object.getString("paidtype"));
                                    listem.put("custid", object.getString("custid"));
                                    listem.put("salerid", object.getString("salerid"));
                                    orderlist.add(listem);
                                }
                            }
                            // The worker-thread handler is passed in; of the messages it receives,
                            // only what 0x005 does anything, calling getData again.
                            orderAdapter = new OrderAdapter(getActivity(), orderlist, mHandler);
                            recycleView.setAdapter(orderAdapter);
                            // setAdapter already binds the new list; this call additionally
                            // requests a full rebind.
                            orderAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void run() {
        /*
         * 这个函数用来接收消息
         */
        Looper.prepare();
        // A Handler built without a Looper argument binds to the Looper prepared just above, so
        // handleMessage runs on the worker thread, not the UI thread.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0x005:/*重新请求*/
                        getData();
                        break;
                    default:
                        break;
                }
            }
        };
        // Blocks here dispatching messages until onDestroyView calls quit.
        Looper.loop();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // postDelayed runs the body on the UI thread after 500 ms. getData only starts the
        // request, so the indicator closes before the new rows arrive.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler1.sendEmptyMessage(1);
                getData();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Closes the header indicator here, while the message sent to handler1 closes the footer
        // indicator.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                handler1.sendEmptyMessage(1);
                getData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    /**
     * Created during field initialization, so it binds to the Looper of the thread constructing
     * the fragment; any message, whatever its what value, closes the footer indicator.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullToRefreshView.onFooterRefreshComplete();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the call from initData.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Stopping the worker Looper lets run return so the thread ends; messages still queued
            // there are discarded.
            mHandler.getLooper().quit();
        }
    }
}
