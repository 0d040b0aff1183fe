/*
 * Loads the orders the server returns for orderstatus "0" and shows them in a pull-to-refresh
 * RecyclerView. getData sends the filter, rebuilds orderlist from the JSON array reply and
 * installs a new OrderAdapter; it also shows tishi when the array is empty. getData is called from
 * initData, onResume and both pull gestures. It is also called when mHandler receives a message
 * with what 5. mHandler lives on a worker Looper thread that initWidget starts and onDestroyView
 * stops, and it is passed to each adapter getData builds.
 */
package com.qs.eggyongpin.view.ordermanager.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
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

public class WaitPayFragment extends BaseFragment implements Runnable, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullToRefreshView; //下拉刷新
    private RecyclerView recycleView;
    private OrderAdapter orderAdapter;
    /**
     * Assigned only inside run() on the worker thread, so it stays null until that thread has
     * prepared its Looper.
     */
    private Handler mHandler;
    /**
     * Replaced with a fresh list on each successful reply and never appended to, so each load
     * shows only the latest response.
     */
    private List<Map<String, Object>> orderlist = null;
    private LinearLayout ll1;
    private TextView tishi;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; any
     * message it gets, whatever its what value, just closes the footer refresh indicator.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Starts run(), which serves mHandler on its own Looper until onDestroyView quits it.
        Thread thread = new Thread(this);
        thread.start();

        ll1 = (LinearLayout) findView(R.id.ll1);
        tishi = (TextView)findView(R.id.tishi);
        mPullToRefreshView = (PullToRefreshView) findView(R.id.main_pull_refresh_view);
        recycleView = (RecyclerView) findView(R.id.recyclerview);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both pull directions go to this fragment, and both reload the whole list; no page or
        // offset is sent.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);


    }

    @Override
    public void initData() {
        super.initData();

        getData();
    }

    public void getData() {
        // Gson turns the map into the string {"orderstatus":"0"}, which goes out as the value of
        // one form field named data, not as a raw JSON body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderstatus", "0");
        Gson gson = new Gson();
        String json = gson.toJson(params);

        //订单
        String url = "http://203.0.113.10/shopapp/yongpinmyorder?action=searchMyOrder";
        PostRequest postRequest = OkGo.post(url);
        postRequest.params("data", json);//第一个参数是键值，第二个参数是value值
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                System.out.print(s);

                try {
                    // The new list is made before parsing, so a reply that throws part-way skips
                    // setAdapter below and the previous rows stay on screen.
                    orderlist = new ArrayList<Map<String, Object>>();
                    JSONArray jsonArray = new JSONArray(s);
                    // An empty array still reaches setAdapter with the empty list, which clears
                    // rows left by an earlier load.
                    if (jsonArray.length() == 0) {
                        tishi.setVisibility(View.VISIBLE);
                    } else {
                        tishi.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataJson = jsonArray.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();

                            // getString throws when an element lacks any of these keys, which
                            // aborts the whole load through the catch; receiveaddr is stored under
                            // the key custaddress.
                            map.put("id", dataJson.getString("id"));
                            map.put("custname", dataJson.getString("custname"));
                            map.put("custaddress", dataJson.getString("receiveaddr"));
                            map.put("orderno", dataJson.getString("orderno"));
                            map.put("createtime", dataJson.getString("createtime"));
                            map.put("orderstatus", dataJson.getString("orderstatus"));
                            map.put("ordercount", dataJson.getString("ordercount"));
                            map.put("ordermoney", dataJson.getString("ordermoney"));
                            map.put("paidtype", dataJson.getString("paidtype"));
                            map.put("custid", dataJson.getString("custid"));
                            map.put("salerid", dataJson.getString("salerid"));

                            orderlist.add(map);
                        }
                    }

                    // A new adapter is built per load instead of updating the old one; with
                    // mHandler it can ask for a reload by sending what 5.
                    orderAdapter = new OrderAdapter(getActivity(), orderlist, mHandler);
                    recycleView.setAdapter(orderAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void run() {
        // prepare must come before the Handler is created, because a no-argument Handler needs a
        // Looper on the current thread.
        Looper.prepare();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5:
                        getData();
                        break;
                }
            }
        };
        // Blocks here handling messages until quit is called on this Looper.
        Looper.loop();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After 500 ms the Runnable runs from the view's post queue. The footer indicator is
        // closed directly and again through handler1, and both happen before getData's
        // asynchronous reply arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler1.sendEmptyMessage(1);
                getData();
                // 加载完毕后调用此方法
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Same delayed flow as a footer pull, except that the header indicator is closed directly;
        // handler1's message still targets the footer.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler1.sendEmptyMessage(1);
                getData();
                // 加载完毕后调用此方法
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches again each time the fragment resumes, on top of the load from initData.
        getData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // quit makes Looper.loop() in run() return so the worker thread ends; the null check
        // covers a destroy before run() has set mHandler.
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
    }
}
