/*
 * Shows the browsing history list. initWidget binds the views and loads the list, and onResume
 * loads it again, so the list is fetched anew each time the screen returns to view. getData posts
 * with no parameters, parses the JSON array reply into CollectBean items and installs a new
 * FootAdapter, which also gets the edit TextView. The edit button opens FootPrint1Activity.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.FootAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.bean.CollectBean;
import com.qs.eggyongpin.refresh.widget.RecyclerRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

//我的足迹
public class FootPrintActivity extends BaseActivity implements  View.OnClickListener{
  private TextView mEdit;
  private FootAdapter footAdapter;
  private  RecyclerView recyclerView;
  protected boolean isRefreshing;
  protected RecyclerRefreshLayout mRefreshLayout;
  public static final int ACTION_EDIT = 1;
  public static final int ACTION_CAMPLATE = 2;
  private ImageView fanhui;
  /**
   * Set to this screen in initWidget and not cleared anywhere in this class.
   */
  public static Activity instance=null;
  private String biaoshi;
  @Override
  protected int getContentView() {
    return R.layout.activity_foot_print;
  }
  @Override
  protected void initWidget() {
    super.initWidget();
    instance=this;
      recyclerView=(RecyclerView)findViewById(R.id.collect_recyclerview);
     mEdit=(TextView)findViewById(R.id.tv_edit);
   fanhui=(ImageView) findViewById(R.id.fanhui);
      mEdit.setOnClickListener(this);
      getData();
      fanhui.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              FootPrintActivity.this.finish();
          }
      });
  }
  @Override
  protected void initData() {
    super.initData();

  }

    //我足迹请求网络
    public void getData(){
        final PostRequest postRequest=OkGo.<String>post("http://203.0.113.10/shop/yongpinlookhistory?action=searchLookHistory");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                System.out.print("我的足迹=="+s);
                // The reply must be a JSON array of CollectBean; the TypeToken keeps the generic
                // element type for Gson.
                Type type = new TypeToken<ArrayList<CollectBean>>() {}.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                ArrayList<CollectBean> resultBean = gson.fromJson(s, type);
                // Each reply builds a new adapter, so the old list is dropped, not merged. The
                // edit TextView is passed in along with the items.
                footAdapter = new FootAdapter(FootPrintActivity.this,resultBean,mEdit);
                recyclerView.setAdapter(footAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(FootPrintActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit:
                // Opens the edit screen; when it finishes, onResume below refetches the list.
                Intent intent=new Intent(this,FootPrint1Activity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes from FootPrint1Activity show without any result
        // callback.
        getData();
    }
}
