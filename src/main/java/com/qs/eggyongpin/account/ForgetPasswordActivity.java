/*
 * Runs a password reset with two buttons. The code button checks the phone number with the server
 * and, if it is registered, requests an SMS code and keeps the reply in CodeS. The submit button
 * compares the typed code with CodeS, checks the new password length and posts the phone and
 * password. Submit only works after a successful code request, because phoneNumber and CodeS are
 * set there. Server replies are compared as quoted JSON strings such as "\"true\"".
 */
package com.qs.eggyongpin.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity in account package : 忘记密码，手机验证码验证后设置新密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    private EditText mPhone, mSmsCode, mPwd;
    private TextView tvCode, tvSubmit;
    /**
     * Set only from the SMS request's reply, with quotes stripped. Submit compares the typed code
     * against it.
     */
    String CodeS = "";
    /**
     * Captured when the code is requested, so submit sends this number and not whatever the field
     * holds later.
     */
    String phoneNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPhone = (EditText) findViewById(R.id.et_phone);
        mSmsCode = (EditText) findViewById(R.id.et_register_auth_code);
        mPwd = (EditText) findViewById(R.id.et_pwd);
        tvCode = (TextView) findViewById(R.id.tv_register_sms_call);
        tvSubmit = (TextView) findViewById(R.id.tv_subbmit);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length() counts raw characters, so input made only of spaces passes this check
                // and trims to an empty number.
                if (mPhone.length() == 0) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                phoneNumber = mPhone.getText().toString().trim();
                HttpApi.cheakPhone(phoneNumber, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //"true"表示号码尚未注册
                        if (s.equals("\"true\"")) {
                            Toast.makeText(ForgetPasswordActivity.this, "该号码未注册", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any reply other than "\"true\"", including error text, counts as a
                            // registered number and triggers the SMS request.
                            HttpApi.sendSmsCode(phoneNumber, new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // Every double quote is removed, so a quoted JSON string body
                                    // keeps only its inner text.
                                    CodeS = s.replace("\"", "");
                                }
                            });
                        }
                    }
                });
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSmsCode.length() == 0) {
                    Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed input must match the stored code exactly, character for character.
                if (!mSmsCode.getText().toString().trim().equals(CodeS)) {
                    Toast.makeText(ForgetPasswordActivity.this, "验证码填写不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwdS = mPwd.getText().toString().trim();
                // At least six characters after trimming are needed. There is no upper limit or
                // content rule.
                if (pwdS.length() < 6) {
                    Toast.makeText(ForgetPasswordActivity.this, "密码长度不够", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The form field data carries JSON like {"phone": ..., "password": ...}.
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phoneNumber);
                map.put("password", pwdS);
                OkGo.post("http://203.0.113.10/aichongyaoye/yongpinregister?action=updPassword")
                        .params("data", new Gson().toJson(map))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // Only the exact body "\"true\"" closes the screen. Any other body
                                // keeps it open for another try, and network failures show
                                // nothing.
                                if (s.equals("\"true\"")) {
                                    Toast.makeText(ForgetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ForgetPasswordActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }
}
