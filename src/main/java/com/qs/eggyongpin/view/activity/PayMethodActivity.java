/*
 * Reads the order number and amount from the Intent and shows them. On pay, it builds an order
 * string for the Alipay SDK's PayTask and runs it on a worker thread. The result map is read back
 * on the UI thread and shown both in the result view and as a toast.
 */
package com.qs.eggyongpin.view.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.utils.wxutils.PayConstants;

import java.util.Map;

/**
 * 支付订单：显示订单号、金额和支付方式，确认支付后交给支付服务并显示结果
 */
public class PayMethodActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvResult;
    private String orderno, ordermoney;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_method;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Either extra may be null, which would then appear as the text "null" in the labels.
        orderno = getIntent().getStringExtra("orderno");
        ordermoney = getIntent().getStringExtra("ordermoney");
        ((TextView) findViewById(R.id.tv_orderno)).setText("订单号：" + orderno);
        ((TextView) findViewById(R.id.tv_ordermoney)).setText("订单金额：¥" + ordermoney);
        tvResult = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.fanhui).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.pay:
                pay();
                break;
        }
    }

    //支付在子线程中进行，结果回到主线程显示
    private void pay() {
        // Each value is quoted and the pairs are joined with &. For example, order 123 and money
        // 9.9 give out_trade_no="123"&total_fee="9.9" after partner and seller_id.
        final String orderInfo = "partner=\"" + PayConstants.Partner + "\"&seller_id=\"" + PayConstants.Seller
                + "\"&out_trade_no=\"" + orderno + "\"&total_fee=\"" + ordermoney + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen returns, so it runs off the main thread.
                // Passing true asks the SDK to show its loading indicator.
                final Map<String, String> result = new PayTask(PayMethodActivity.this).payV2(orderInfo, true);
                // Views may only be touched on the main thread, so the result is posted back
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the status "9000" counts as paid. Any other status, or none at all,
                        // shows the not-paid text.
                        String text = "9000".equals(result.get("resultStatus")) ? "支付成功" : "订单未支付";
                        tvResult.setText(text);
                        Toast.makeText(PayMethodActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
