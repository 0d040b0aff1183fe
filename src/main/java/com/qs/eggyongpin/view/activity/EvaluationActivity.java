/*
 * Shows the items of one order so each can be rated, then submits the ratings. initWidget reads
 * the "orderid" extra and wires the submit button, and initData uses that id to fetch the order's
 * items. The item list becomes the SubEvaluationdapter, and the submit handler reads its ratings
 * back. On a reply of "true" the screen closes the waiting-evaluation screen and opens the order
 * manager in place of both.
 */
package com.qs.eggyongpin.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.SubEvaluationdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.bean.CollectBean;
import com.qs.eggyongpin.view.ordermanager.activity.OrderManagerActivity;
import com.qs.eggyongpin.view.ordermanager.activity.WaitEvaluationActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

//评价
public class EvaluationActivity extends BaseActivity {
    /**
     * Taken from the "orderid" intent extra and sent in both the detail request and the submit
     * request.
     */
    private  String orderid;
    private TextView mSubmit;
    private ArrayList<HashMap<String, String>> mInfo;
    /**
     * Stays null until the order detail reply arrives, so a tap on submit before that takes the
     * warning-dialog branch.
     */
    private SubEvaluationdapter subEvaluationdapter;
    private  RecyclerView recyclerView;
    @Override
    protected int getContentView() {
        return R.layout.activity_evaluation;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        orderid=getIntent().getStringExtra("orderid");
        mSubmit=(TextView)findViewById(R.id.tv_submit);
        recyclerView=(RecyclerView)findViewById(R.id.recycler);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing adapter or a null from getInfo both lead to the dialog below,
                        // which asks for at least one star per rating, instead of a request.
                        mInfo = subEvaluationdapter == null ? null : subEvaluationdapter.getInfo();
                        if(mInfo == null){
                            new AlertDialog.Builder(EvaluationActivity.this).setTitle("")
                                    .setMessage("评价星不能为空且星级至少为一")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }else{
                            // The body is one JSON object, e.g.
                            // {"evaluteList":[{...},{...}],"orderid":"12"}, sent as the single
                            // form field "data".
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("evaluteList", mInfo);
                            map.put("orderid",orderid);
                            Gson gson = new Gson();
                            String params = gson.toJson(map);
                            PostRequest postRequest = OkGo.<String>post("http://203.0.113.10/shop/yongpinevaulteManage?action=addEvaulte");
                            postRequest.params("data", params).execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, okhttp3.Response response) {
                                    System.out.print("dd=="+s);
                                    // The server answers with a JSON string literal, so success
                                    // needs the exact text "true" with its quotes. A bare true, or
                                    // any other reply, shows the failure toast.
                                    if(s.equals("\"true\"")){
                                        Toast.makeText(EvaluationActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                                        // Finishing the static instance keeps the
                                        // pending-evaluation screen from staying on the back stack
                                        // behind the new order manager screen.
                                        if(WaitEvaluationActivity.instance!=null){
                                            WaitEvaluationActivity.instance.finish();
                                        }
                                        Intent intent=new Intent(EvaluationActivity.this, OrderManagerActivity.class);
                                        startActivity(intent);
                                        EvaluationActivity.this.finish();
                                    }else{
                                        Toast.makeText(EvaluationActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Call call, okhttp3.Response response, Exception e) {
                                    // Only the default handling runs, so a network failure shows
                                    // no message and the screen stays open.
                                    super.onError(call, response, e);
                                }
                            });
                        }
                    }
                });
    }
    @Override
    protected void initData() {
        super.initData();
        // Sent as {"orderid":"..."} in the "data" form field, the same way as the submit request.
        HashMap<String, String> user = new HashMap<>();
        user.put("orderid",orderid );
        Gson gson = new Gson();
        String params = gson.toJson(user);
        PostRequest postRequest = OkGo.<String>post("http://203.0.113.10/shop/yongpinmyorder?action=searchMyOrderDetail");
        postRequest.params("data", params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                // The reply must be a JSON array; the TypeToken keeps the element type
                // CollectBean, which a plain class literal would lose.
                Type type = new TypeToken<ArrayList<CollectBean>>() {}.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                ArrayList<CollectBean> resultBean = gson.fromJson(s, type);
                // A new adapter is built for each reply, and its getInfo is what the submit button
                // reads.
                subEvaluationdapter = new SubEvaluationdapter(EvaluationActivity.this,resultBean);
                recyclerView.setAdapter(subEvaluationdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(EvaluationActivity.this));
            }
        });
    }
}
