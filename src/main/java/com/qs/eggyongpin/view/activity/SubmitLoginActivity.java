/*
 * Confirms a login request that came from a scanned code. The account name, password and uuid
 * arrive as extras, and the screen asks the user to confirm. submit sends all three to the server
 * as one JSON string. A reply of the quoted text false reports an unknown user; any other reply
 * counts as success and closes the screen.
 */
package com.qs.eggyongpin.view.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 扫码登录确认：扫到网页端的登录二维码后，确认以本账号登录（Intent 传入 accountname、password、uuid）
 */
public class SubmitLoginActivity extends BaseActivity {
    private String accountname, password, uuid;

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        accountname = getIntent().getStringExtra("accountname");
        password = getIntent().getStringExtra("password");
        uuid = getIntent().getStringExtra("uuid");
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.submit_login_tip, accountname));
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // One listener serves both cancel and back, so either one just closes the screen without
        // telling the server anything.
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.tv_quxiao).setOnClickListener(cancel);
        findViewById(R.id.tv_back).setOnClickListener(cancel);
    }

    //确认登录
    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accountname", accountname);
        map.put("password", password);
        map.put("uuid", uuid);
        Gson gson = new Gson();
        // Gson turns the map into one JSON object with the three keys, in no set order. It is sent
        // as the single form field params.
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/app/yongpinmallLogin?action=saomaMallLogin").params("params", params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is compared with false wrapped in double quotes. A bare false, an error
                // page or any other text goes to the success branch.
                if (s.equals("\"false\"")) {
                    Toast.makeText(SubmitLoginActivity.this, "用户不存在", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SubmitLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success. On failure the user stays here to retry
                    // or cancel.
                    finish();
                }
            }
        });
    }
}
