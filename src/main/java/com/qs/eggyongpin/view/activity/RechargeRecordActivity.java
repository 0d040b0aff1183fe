/*
 * Loads the recharge records in one request and shows them through RecordAdapter, which shares the
 * mlist instance. Each record is kept as a generic map, one per row.
 */
package com.qs.eggyongpin.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.RecordAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充值记录：当前用户的充值记录（方式、时间、金额）
 */
public class RechargeRecordActivity extends BaseActivity {
    private ImageView fanhui;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter. It is filled in place, never replaced, so the adapter keeps seeing
     * the same list.
     */
    private List<Map<String, Object>> mlist = new ArrayList<>();
    private RecordAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        fanhui = (ImageView) findViewById(R.id.fanhui);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over the still empty list, so rows show only after the reply.
        adapter = new RecordAdapter(this, mlist);
        recyclerView.setAdapter(adapter);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinrecharge?action=searchRechargeRecord")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson turns each JSON object into a map. Numbers come out as Double, so
                        // 50 becomes 50.0.
                        List<Map<String, Object>> rows = new Gson().fromJson(s, new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                        // Clearing before adding makes a second load replace the records instead
                        // of duplicating them.
                        mlist.clear();
                        mlist.addAll(rows);
                        // Every row is redrawn, since the whole content of the list changed.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
