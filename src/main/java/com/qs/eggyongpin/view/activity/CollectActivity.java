/*
 * Shows the user's collected items, parsed with Gson into CollectBean objects and listed through
 * CollectAdapter, which also receives the edit TextView. Tapping edit opens Collect1Activity, and
 * the back icon closes the screen. The list is requested from initData and again from every
 * onResume. Each reply replaces the adapter and also sets a new layout manager and item animator.
 */
package com.qs.eggyongpin.view.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.CollectAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.bean.CollectBean;
import com.qs.eggyongpin.refresh.widget.RecyclerRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

    public static final int ACTION_EDIT = 1;
    public static final int ACTION_CAMPLATE = 2;
    private ImageView fanhui;
    private TextView mEdit;
    private RecyclerView recyclerView;
    private CollectAdapter collectAdapter;
    protected boolean isRefreshing;
    protected RecyclerRefreshLayout mRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        recyclerView = (RecyclerView) findViewById(R.id.collect_recyclerview);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        mEdit = (TextView) findViewById(R.id.tv_edit);
        mEdit.setOnClickListener(this);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // onResume calls getData too, so each entry to the screen can send more than one request.
        getData();
    }

    private void getData() {
        OkGo.post("http://203.0.113.10/app/yongpincollect?action=searchCollection")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The anonymous TypeToken subclass captures the generic type
                        // ArrayList<CollectBean>, so Gson builds CollectBean objects rather than
                        // plain maps.
                        Type type = new TypeToken<ArrayList<CollectBean>>() {
                        }.getType();
                        GsonBuilder builder = new GsonBuilder();
                        ArrayList<CollectBean> resultBean = builder.create().fromJson(s, type);
                        // The edit TextView goes to the adapter along with the beans.
                        collectAdapter = new CollectAdapter(CollectActivity.this, resultBean, mEdit);
                        recyclerView.setAdapter(collectAdapter);
                        // Runs on every reply: each time a new LinearLayoutManager and
                        // DefaultItemAnimator replace the ones set before.
                        recyclerView.setLayoutManager(new LinearLayoutManager(CollectActivity.this));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_edit:
                // Opens the screen whose edit button closes it again; returning here fires
                // onResume, which reloads the list.
                Intent intent = new Intent(this, Collect1Activity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the front, so changes made in Collect1Activity appear here.
        getData();
    }
}
