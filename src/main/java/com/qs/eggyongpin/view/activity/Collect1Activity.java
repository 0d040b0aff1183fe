/*
 * Shows the user's collected items in a list built with CollAdapter; CollectActivity opens it from
 * its edit button. initWidget starts a background thread that prepares a Looper and creates
 * mHandler, then binds views and sends the search request. Each reply becomes a list of string
 * maps, handed to a new adapter together with mHandler. Message 5 on that handler sends the
 * request again, and onDestroy quits the looper so the thread ends. Both the back icon and the
 * edit text close the screen.
 */
package com.qs.eggyongpin.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.CollAdapter;
import com.qs.eggyongpin.adapter.CollectAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.refresh.widget.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Collect1Activity extends BaseActivity implements View.OnClickListener, Runnable {

    public static final int ACTION_EDIT = 1;
    public static final int ACTION_CAMPLATE = 2;
    private ImageView fanhui;
    private TextView mEdit;
    private RecyclerView recyclerView;
    private CollAdapter collAdapter;
    /**
     * Replaced with a new list on every successful reply; package-visible rather than private.
     */
    List<Map<String, Object>> collectlist = null;
    private CollectAdapter collectAdapter;
    /**
     * Written on the background thread in run and read when a reply builds the adapter, so two
     * threads touch it.
     */
    private Handler mHandler;
    protected boolean isRefreshing;
    protected RecyclerRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_collect1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The thread stays alive inside Looper.loop until onDestroy quits its looper.
        Thread thread = new Thread(this);
        thread.start();
        initView();
        getData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.collect_recyclerview);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        mEdit = (TextView) findViewById(R.id.tv_edit);
        mEdit.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getData() {
        OkGo.post("http://203.0.113.10/app/yongpincollect?action=searchCollection")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A fresh list per reply; an empty JSON array gives an empty list and
                            // an empty adapter.
                            collectlist = new ArrayList<Map<String, Object>>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                // getString throws on a missing key; the catch then prints the
                                // trace and the RecyclerView keeps its previous adapter.
                                map.put("collectid", jsonObject.getString("collectid"));
                                map.put("type", jsonObject.getString("type"));
                                map.put("proid", jsonObject.getString("proid"));
                                map.put("proname", jsonObject.getString("proname"));
                                map.put("saleprice", jsonObject.getString("saleprice"));
                                map.put("autoname", jsonObject.getString("autoname"));
                                map.put("count", jsonObject.getString("count"));
                                map.put("sectoremain", jsonObject.getString("sectoremain"));
                                map.put("minsaleprice", jsonObject.getString("minsaleprice"));
                                map.put("remainderunitname", jsonObject.getString("remainderunitname"));
                                collectlist.add(map);
                            }
                            // The adapter gets mHandler so it can post message 5 to trigger a
                            // reload.
                            collAdapter= new CollAdapter(Collect1Activity.this, collectlist, mHandler);
                            recyclerView.setAdapter(collAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Edit here just closes this screen, returning to the screen that opened it.
            case R.id.tv_edit:
                finish();
                break;
        }
    }

    @Override
    public void run() {
        // Handler on a background looper; message 5 reloads the list
        Looper.prepare();
        // Made after Looper.prepare, so it is bound to this thread's looper and message 5 runs
        // getData on this background thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 5:
                        getData();
                        break;
                }
            }
        };

        // Blocks here, handling messages, until the looper is quit.
        Looper.loop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting makes Looper.loop return, so run finishes and the thread ends; the null check
        // covers a destroy that happens before run has created the handler.
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
    }
}
