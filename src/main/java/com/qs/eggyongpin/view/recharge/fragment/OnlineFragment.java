/*
 * Shows the account balance and starts an Alipay payment for the typed amount. The balance is
 * fetched on the first data load, on each return to this page while it is resumed, and after a
 * paid result. Each fetch posts to the personal-info action and writes the formatted balance into
 * yue. Tapping ok checks only that the amount is not empty, then builds an order string and runs
 * PayTask off the main thread. The outcome is shown in result and in a toast on the UI thread.
 */
package com.qs.eggyongpin.view.recharge.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.utils.wxutils.PayConstants;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 在线充值：显示账户余额，输入金额后交给支付服务，支付成功后重新获取余额
 */
public class OnlineFragment extends BaseFragment {
    /**
     * yue holds the formatted balance, and result holds the text of the latest payment outcome.
     */
    private TextView yue, result;
    private EditText money;
    private Button ok;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);

        yue = findView(R.id.tv_yue);
        money = findView(R.id.et_money);
        result = findView(R.id.tv_result);
        ok = findView(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so any other text, such as "0" or "abc", goes into
                // the order unchanged as total_fee.
                if (TextUtils.isEmpty(money.getText().toString())) {
                    Toast.makeText(getActivity(), "充值金额不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    pay(money.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getInfo();
    }

    //每次切回此页都重新获取余额（爱宠卡充值后余额已变）
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            getInfo();
        }
    }

    private void getInfo() {
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Each element overwrites yue, so with several elements the last one's
                            // balance is shown; an empty array leaves the old text in place.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String balance = jsonArray.getJSONObject(i).getString("balance");
                                DecimalFormat decimalFormat = new DecimalFormat("###0.00");//格式化保留两位
                                // Example: balance "12.5" shows as "¥12.50" and "1234" as
                                // "¥1234.00". A balance that is not a number throws, is caught
                                // below, and leaves yue as it was.
                                yue.setText("¥" + decimalFormat.format(Double.valueOf(balance)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //支付在子线程中进行，结果回到主线程显示
    private void pay(String total) {
        // Taken once on the main thread, so both the worker and the UI callback use the same
        // Activity.
        final Activity activity = getActivity();
        // Each value is quoted. out_trade_no is the current time as yyyyMMddHHmmss, fourteen
        // digits to the second, and total_fee is the typed text as is.
        final String orderInfo = "partner=\"" + PayConstants.Partner + "\"&seller_id=\"" + PayConstants.Seller
                + "\"&out_trade_no=\"" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + "\"&subject=\"账户充值\"&total_fee=\"" + total + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen returns, so it runs on this worker thread;
                // true asks the SDK to show its loading indicator.
                final Map<String, String> payResult = new PayTask(activity).payV2(orderInfo, true);
                // Views may only be changed on the main thread, so the result is posted back
                // there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" counts as paid; any other status, or a missing
                        // key, reads as not paid.
                        boolean paid = "9000".equals(payResult.get("resultStatus"));
                        String text = paid ? "充值成功" : "充值未支付";
                        result.setText(text);
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                        if (paid) {
                            // A fresh balance is fetched only after a paid result.
                            getInfo();
                        }
                    }
                });
            }
        }).start();
    }
}
