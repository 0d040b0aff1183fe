/*
 * Runs the first registration step. It checks that a typed phone number is well formed and not yet
 * registered, then starts a 60-second resend lock and requests an SMS code. The code returned by
 * the server is kept in CodeS. The Next action compares it with the user's input and the agreement
 * checkbox before passing code and phone to RegisterStepTwoActivity. The tag on the send-code view
 * is the shared busy flag: set when a send starts, cleared when the timer finishes or the send
 * fails.
 */
package com.qs.eggyongpin.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.refresh.utils.TDevice;
import com.qs.eggyongpin.view.activity.LicenceActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity in account package : 注册第一步
 */
public class RegisterStepOneActivity extends BaseActivity{
    public static Activity instance;
    private EditText mPhone, mSmsCode;
    private TextView mLicence, tvCode, tvNext;
    private CheckBox checkbox_all;
    /**
     * Holds the code from the last send reply with quotes removed. It stays "" until one arrives,
     * but an empty input is rejected before the comparison.
     */
    String CodeS="";
    /**
     * Assigned only when an SMS request actually starts, so it is the number the code was sent to,
     * not whatever is currently typed.
     */
    String phoneNumber;
    @Override
    protected int getContentView() {
        return R.layout.activity_register_step_one;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance = this;
        mPhone = (EditText) findViewById(R.id.et_phone);
        mSmsCode = (EditText) findViewById(R.id.et_register_auth_code);
        tvCode = (TextView) findViewById(R.id.tv_register_sms_call);
        tvNext = (TextView) findViewById(R.id.tv_next);
        mLicence = (TextView) findViewById(R.id.tv_licence);
        checkbox_all = (CheckBox) findViewById(R.id.checkbox_all);
        mLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterStepOneActivity.this,LicenceActivity.class));
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: empty code, then a mismatch with CodeS, then
                // the agreement checkbox. Only the first failure is reported.
                if (mSmsCode.length() == 0){
                    Toast.makeText(RegisterStepOneActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mSmsCode.getText().toString().trim().equals(CodeS)){
                    Toast.makeText(RegisterStepOneActivity.this,"验证码填写不正确",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkbox_all.isChecked()){
                    Toast.makeText(RegisterStepOneActivity.this,"请同意注册协议",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent =new Intent(RegisterStepOneActivity.this,RegisterStepTwoActivity.class);
                intent.putExtra("code",CodeS);
                intent.putExtra("phone",phoneNumber);
                startActivity(intent);
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhone.length() == 0) {
                    Toast.makeText(RegisterStepOneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String phone=mPhone.getText().toString().trim();
                if (!isMobile(phone)) {
                    Toast.makeText(RegisterStepOneActivity.this, "输入手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A reply of exactly "\"true\"" lets the send proceed. Any other successful reply
                // is reported as an already registered number.
                HttpApi.cheakPhone(phone, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (s.equals("\"true\"")) {
                            requestSmsCode(phone);

                        } else {
                            Toast.makeText(RegisterStepOneActivity.this, "该号码已注册", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
    }

    private CountDownTimer mTimer;

    private void requestSmsCode(String phone) {

        if (!TDevice.hasInternet()) {
            Toast.makeText(RegisterStepOneActivity.this, R.string.tip_network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-null tag means a countdown is still running, so repeated taps do not send more
        // codes.
        if (tvCode.getTag() != null) {
            // 防止快速点击
            Toast.makeText(RegisterStepOneActivity.this, "请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        tvCode.setTag(true);
        phoneNumber = phone;
        // Runs for 60000 ms with a tick every 1000 ms. The first tick shows about 59 seconds, e.g.
        // 等待(59).
        this.mTimer = new CountDownTimer(60000, 1000) {

            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {

                tvCode.setText(String.format("%s%s%d%s", "等待", "(", millisUntilFinished / 1000, ")"));
            }

            @Override
            public void onFinish() {
                // Clearing the tag is what re-enables sending, as requestSmsCode checks it before
                // starting.
                tvCode.setTag(null);
                tvCode.setText("发送验证码");
            }
        }.start();

        HttpApi.sendSmsCode(phoneNumber, mHandler);

    }


    private StringCallback mHandler = new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            // Removes every double quote, so a reply "\"123456\"" stores 123456.
            CodeS=s.replace("\"","");
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);

            if (mTimer != null) {
                // Calls onFinish directly to clear the tag and restore the button text, then
                // cancels the timer so its own finish does not run later.
                mTimer.onFinish();
                mTimer.cancel();
            }
        }

    };


    /**
     * matches() requires the whole string to fit: 11 digits starting with 1 followed by 3, 4, 5, 7
     * or 8. For example, 13812345678 passes and 16812345678 fails.
     */
    public boolean isMobile(String mobiles) {
        Pattern p = Pattern.compile("1(3|4|5|7|8)[0-9]{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
