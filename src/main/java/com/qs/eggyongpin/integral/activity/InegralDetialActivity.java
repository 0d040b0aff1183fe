/*
 * Shows one exchangeable product and places an exchange order for it. The product id, name and
 * per-item score come from the Intent extras. onResume checks login and then loads the user's
 * score into myScore, and separately loads the product's HTML note into the WebView. The stepper
 * keeps count in step with the chosen quantity, and the button compares myScore with score times
 * count before posting an order; a reply of "true" in JSON quotes opens ExchangeOrderActivity. The
 * score request is asynchronous, so myScore is 0 until it returns and an early tap is treated as
 * too few points.
 */
package com.qs.eggyongpin.integral.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.widgets.count.SnappingStepper;
import com.qs.eggyongpin.widgets.count.SnappingStepperValueChangeListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InegralDetialActivity extends BaseActivity {
    private WebView webView;

    /**
     * Quantity as text, starting at "1" to match the stepper's initial value. The listener
     * rewrites it on every change.
     */
    private String count="1";
    private Button toDuiHuan;
    private String proid;
    private String proname;
    private String proIntegral;
    /**
     * Filled by getInfo, and stays 0 until that request succeeds.
     */
    private int myScore;
    private TextView myTvScore,mIntegral;
    private SnappingStepper snappingStepper;
    @Override
    protected int getContentView() {
        return R.layout.activity_inegral_detial;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        webView= (WebView) findViewById(R.id.webView);
        myTvScore= (TextView) findViewById(R.id.tv_myscore);
        mIntegral= (TextView) findViewById(R.id.tv_prointegral);
        toDuiHuan= (Button) findViewById(R.id.btn_duihuan);
        // proid, proname and proIntegral come from the launching Intent. proIntegral must be an
        // integer string, since the click handler parses it with Integer.parseInt.
        proid=getIntent().getStringExtra("proid");
        proname=getIntent().getStringExtra("proname");
        proIntegral=getIntent().getStringExtra("proIntegral");
        snappingStepper= (SnappingStepper) findViewById(R.id.step_count);
        snappingStepper.setValue(1);
        snappingStepper.setMinValue(1);
        snappingStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                count=String.valueOf(value);
            }
        });
        mIntegral.setText("积分："+proIntegral);
        toDuiHuan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cost is the per-item score times the quantity. With proIntegral "50" and count
                // "3" the cost is 150, so a myScore of 120 shows the not-enough-points toast and
                // sends nothing.
                if(myScore<Integer.parseInt(proIntegral) * Integer.parseInt(count)){
                    Toast.makeText(InegralDetialActivity.this,"积分不足",Toast.LENGTH_SHORT).show();

                }else{
                    int totalchangezone =Integer.parseInt(proIntegral) * Integer.parseInt(count);
                    HashMap<String,String> map=new HashMap<>();
                    map.put("proid",proid);
                    map.put("proname",proname);
                    map.put("count",count);
                    // changezonescore sends the per-item score and totalchangezone the computed
                    // product, both as strings inside the JSON data parameter.
                    map.put("changezonescore",proIntegral);
                    map.put("totalchangezone",totalchangezone+"");
                    Gson gson=new Gson();
                   String data=gson.toJson(map);
                    OkGo.post("http://203.0.113.10/shop/yongpinchangezoneServlet?action=insertchangeZoneOrder")
                            .params("data",data)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // The server answers with a JSON string, so success is the
                                    // literal text "true" including its quotes. Any other reply
                                    // counts as failure.
                                    if(s.equals("\"true\"")){
                                        Toast.makeText(InegralDetialActivity.this,"兑换成功",Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(InegralDetialActivity.this, ExchangeOrderActivity.class));
                                    }else{
                                        Toast.makeText(InegralDetialActivity.this,"兑换失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }

            }
        });
    }
    public void getInfo(){
        OkGo.post("http://203.0.113.10/shop/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray jsonArray=new JSONArray(s);
                            // Every pass reads element 0, so myScore ends as the first element's
                            // score however long the array is. A non-numeric score lands in the
                            // catch and leaves the display unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                myScore=Integer.parseInt(jsonArray.getJSONObject(0).getString("score"));
                            }
                            myTvScore.setText("您当前积分为:"+myScore);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // Login is checked before the score is fetched. When not logged in, the login screen opens
        // and myScore keeps its previous value.
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(s.equals("\"true\"")){
                    getInfo();
                }else{
                    LoginActivity.show(InegralDetialActivity.this);
                }
            }
        });
        // This detail request runs right away without waiting for the login check, and is sent
        // under the parameter name "params".
        HashMap<String,String> map=new HashMap<>();
        map.put("id",proid);
        Gson gson=new Gson();
       String params= gson.toJson(map);
       OkGo.post("http://203.0.113.10/shop/yongpinchangezoneServlet?action=getchangeZoneDetail")
               .params("params",params)
               .execute(new StringCallback() {
                   @Override
                   public void onSuccess(String s, Call call, Response response) {
                       try {
                           JSONArray jsonArray=new JSONArray(s);
                           JSONObject jsonObject=jsonArray.getJSONObject(0);
                           // The first element's note is HTML and is rendered as a page in the
                           // WebView.
                           webView.loadData(jsonObject.getString("note"),"text/html","utf-8");
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               });
    }

}
