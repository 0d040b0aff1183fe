/*
 * Shows the edit view of the browsing history. initWidget records the instance, starts a
 * background thread whose run() makes a Looper and mHandler, and then binds views and loads the
 * list. getData posts with no parameters, turns each JSON entry into a map of ten string fields
 * and hands the list and mHandler to FooAdapter. A message with what 5 sent to mHandler runs
 * getData again, and onDestroy quits that looper.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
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
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.FooAdapter;
import com.qs.eggyongpin.adapter.FootAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.refresh.widget.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

//我的足迹1
public class FootPrint1Activity extends BaseActivity implements  View.OnClickListener,Runnable{
  private TextView mEdit;
  private FootAdapter footAdapter;
  private  RecyclerView recyclerView;
  protected boolean isRefreshing;
  private  FooAdapter fooAdapter;
  protected RecyclerRefreshLayout mRefreshLayout;
  public static final int ACTION_EDIT = 1;
  public static final int ACTION_CAMPLATE = 2;
  private ImageView fanhui;
  private Handler mHandler;
  public static Activity instance=null;
    /**
     * Rebuilt from scratch on each successful reply, so a reload replaces the entries instead of
     * appending to them.
     */
    List<Map<String, Object>> footlist =null;
    @Override
  protected int getContentView() {
    return R.layout.activity_foot_print1;
  }
  @Override
  protected void initWidget() {
    super.initWidget();
    instance=this;
      // The thread runs run() below, so mHandler belongs to that thread's Looper and not the main
      // thread.
      Thread th=new Thread(this);
      th.start();
      initView();
      getData();
  }

  private void initView(){
      recyclerView=(RecyclerView)findViewById(R.id.collect_recyclerview);
      mEdit=(TextView)findViewById(R.id.tv_edit);
       fanhui=(ImageView) findViewById(R.id.fanhui);
      mEdit.setOnClickListener(this);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      fanhui.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              FootPrint1Activity.this.finish();
          }
      });
  }

    //我足迹请求网络
    public void getData(){
        final PostRequest postRequest=OkGo.<String>post("http://203.0.113.10/shop/yongpinlookhistory?action=searchLookHistory");
        postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    System.out.print("我的足迹=="+s);
                    try {
                        footlist=new ArrayList<Map<String, Object>>();
                        // A reply that is not a JSON array throws here, and the catch leaves the
                        // previous adapter in place.
                        JSONArray jsonArray=new JSONArray(s);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            Map<String, Object> user = new HashMap<>();
                            // getString throws if a key is missing. One entry without any of these
                            // ten keys ends the loop before setAdapter, so nothing from that reply
                            // is shown.
                            user.put("collectid",jsonObject.getString("collectid"));
                            user.put("type",jsonObject.getString("type"));
                            user.put("proid",jsonObject.getString("proid"));
                            user.put("proname",jsonObject.getString("proname"));
                            user.put("saleprice",jsonObject.getString("saleprice"));
                            user.put("autoname",jsonObject.getString("autoname"));
                            user.put("count",jsonObject.getString("count"));
                            user.put("sectoremain",jsonObject.getString("sectoremain"));
                            user.put("minsaleprice",jsonObject.getString("minsaleprice"));
                            user.put("remainderunitname",jsonObject.getString("remainderunitname"));
                            footlist.add(user);
                        }
                         // mHandler is passed along, and a message with what 5 sent to it makes
                         // run() call getData again.
                         fooAdapter = new FooAdapter(FootPrint1Activity.this,footlist,mHandler);
                        recyclerView.setAdapter(fooAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit:
                // The edit button only closes this screen. FootPrintActivity reloads its own list
                // in onResume when it comes back into view.
                FootPrint1Activity.this.finish();
                break;
        }
    }

    @Override
    public void run() {
        // prepare must come before the Handler is created on this thread. loop() then blocks and
        // handles messages until onDestroy quits it.
        Looper.prepare();
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Only code 5 is handled; any other message is ignored.
                    case 5:
                        getData();
                        break;
                }
            }
            };
        Looper.loop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check: the background thread may not have created the handler yet. Quitting the
        // looper ends loop() so the thread can finish.
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
    }
}
