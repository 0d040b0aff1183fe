/*
 * Drives the login screen: it validates the typed account and password, posts them as one JSON
 * "params" field, and turns the server's reply into either a toast or a stored, logged-in User.
 * The same reply handling is repeated inside autoLogin, which first checks the stored account name
 * on the server and then logs in with the stored password. Auto-login is triggered after a delay,
 * either from the "type" intent extra in initWidget or from a String event received through
 * EventBus. On success the activity sets RESULT_OK and finishes, so callers that started it for a
 * result can react.
 */
package com.qs.eggyongpin.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.CookieStore;
import com.qs.eggyongpin.Constants;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.bean.User;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity in this  account package :  登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText account, pwd;
    private Button login;
    private SpotsDialog mDialog;
    private TextView zhuce,forgetpassword;
    /**
     * tempAccount and tempPwd hold the trimmed input of the latest manual attempt; type holds the
     * "type" extra or the latest EventBus string and decides whether autoLogin gets scheduled.
     */
    private String tempAccount, tempPwd,type="";
    public static Activity instance;

    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * Both request-code variants let the caller receive RESULT_OK, which is set only after
     * AccountHelper.login accepts the parsed user.
     */
    public static void show(Activity context,int i) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent,i);
    }
    public static void show(Fragment context, int i) {
        Intent intent = new Intent(context.getActivity(), LoginActivity.class);
        context.startActivityForResult(intent, i);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // getStringExtra returns null when the starting intent carries no "type" extra.
        type = getIntent().getStringExtra("type");
        account = (EditText) findViewById(R.id.et_zhanghao);//账号
        pwd = (EditText) findViewById(R.id.et_mima);//密码
        login = (Button) findViewById(R.id.login);//登录
        zhuce = (TextView) findViewById(R.id.zhuce);//注册
        forgetpassword = (TextView) findViewById(R.id.forgetpassword);//忘记密码
        login.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        forgetpassword.setOnClickListener(this);
        try {
            // With a null type the equals call throws and the catch skips scheduling. Any non-null
            // type, even "", makes the second operand true, so autoLogin runs one second later.
            if (!type.equals("")||type!=null){
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        autoLogin();
                    }
                }, 1000);}}catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login://登录
                Login();
                break;
            case R.id.zhuce://注册
                // Registration finishes this screen, so backing out of registration does not
                // return here. The forgot-password screen keeps this one on the back stack.
                startActivity(new Intent(LoginActivity.this, RegisterStepOneActivity.class));
                finish();
                break;
            case R.id.forgetpassword://忘记密码
                Intent intent=new Intent(LoginActivity.this,ForgetPasswordActivity.class);
                startActivity(intent);
                break;

        }
    }


    /**
     * Validates input, shows a progress dialog, and posts the credentials. The callback maps each
     * known reply string to a toast, or treats the reply as a user list and persists it.
     */
    private void Login() {
        tempAccount = account.getText().toString().trim();
        tempPwd = pwd.getText().toString().trim();
        // Values are trimmed first, so input made only of spaces counts as empty and no request is
        // sent.
        if (tempAccount.isEmpty() || tempPwd.isEmpty()) {
            Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new dialog is created for each attempt. Every reply branch and onError dismisses it,
        // so it never outlives the request.
        mDialog = new SpotsDialog(LoginActivity.this, "正在登录....");
        mDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("accountname", tempAccount);
        map.put("password", tempPwd);
        Gson gson = new Gson();
        // For account "a" and password "b" this gives {"accountname":"a","password":"b"}, which is
        // sent as the single form field "params".
        String params = gson.toJson(map);

        OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=checkMallLogin")
                .params("params", params)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Each status word is accepted both bare and wrapped in JSON quotes, since
                        // the server may return it either way.
                        if (s.equals("noEx")||s.equals("\"noEx\"")) {

                            mDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                        } else if(s.equals("isstop")||s.equals("\"isstop\"")){
                            mDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "用户已停用，请联系管理员", Toast.LENGTH_SHORT).show();
                        }else {
                            // Only the quoted "false" means a wrong password. Any other reply
                            // reaching here is parsed as a JSON array of User.
                            if (!s.equals("\"false\"")) {
                                CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
                                URI uri = URI.create("http://203.0.113.10/aichongyaoye/mallLogin?action=checkMallLogin");
                                List<Cookie> cookies = cookieStore.getCookie(HttpUrl.get(uri));
                                cookies.get(0).value();


                                Type type = new TypeToken<ArrayList<User>>() {
                                }.getType();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                // The TypeToken keeps the ArrayList<User> element type for Gson.
                                // The first element is the user whose fields are stored.
                                ArrayList<User> resultBean = gsonBuilder.create().fromJson(s, type);
                                // The same three fields go into the "leixing" preferences and
                                // through Constants.saveAccount.
                                SharedPreferences sharedPreferences = getSharedPreferences("leixing",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("custtypeid", resultBean.get(0).getCusttypeid());
                                editor.putString("name", resultBean.get(0).getName());
                                editor.putString("password", resultBean.get(0).getPassword());
                                editor.apply();
                                Constants.saveAccount(LoginActivity.this,"custtypeid", resultBean.get(0).getCusttypeid());
                                Constants.saveAccount(LoginActivity.this,"name", resultBean.get(0).getName());
                                Constants.saveAccount(LoginActivity.this,"password", resultBean.get(0).getPassword());
                                User user = resultBean.get(0);
                                // When AccountHelper.login returns false the screen stays open;
                                // the dialog is still dismissed below.
                                if (AccountHelper.login(user)) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                mDialog.dismiss();

                            } else {
                                mDialog.dismiss();
                                Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or server errors only close the dialog; no message is shown.
                        LoginActivity.this.mDialog.dismiss();
                    }
                });
    }


    //收到事件后延迟进行自动登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String type) {
        // An empty string leaves type set but schedules nothing. Any other value runs autoLogin
        // after three seconds.
        this.type = type;
        if (!this.type.equals("")){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                autoLogin();
            }
        }, 3000);}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//退出时销毁注册监听，防止产生内存泄漏

        // Checking first means unregister is only called for a subscriber EventBus actually holds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void autoLogin(){
        // Credentials come from the "com.qs.eggs.login" preferences. Missing keys fall back to "",
        // and those empty values are still sent.
        SharedPreferences sp = getSharedPreferences("com.qs.eggs.login", MODE_PRIVATE);
        final String password=sp.getString("password", "");
        final String name = sp.getString("name", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("accountname",name);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        // The first request sends only the account name, to check that it exists before any
        // password is posted.
        OkGo.<String>post("http://203.0.113.10/aichongyaoye//yongpinmallLogin?action=checkMallLoginname")
                .params("params", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // A quoted "false" here means the name is unknown, and no login request
                        // follows.
                        if (s.equals("\"false\"")) {
                            Toast.makeText(LoginActivity.this, "用户名不存在", Toast.LENGTH_SHORT).show();
                        } else if (s.indexOf("非爱宠商城用户") != -1) {
                            // Drops the first and last character, which are the enclosing JSON
                            // quotes, so a reply like "\"text\"" becomes text.
                            String shortMessage = s.substring(1, s.length() - 1);
                            Toast.makeText(LoginActivity.this, shortMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            // The progress dialog appears only once the name check has passed, so
                            // the earlier rejection toasts show without one.
                            mDialog = new SpotsDialog(LoginActivity.this, "正在登录....");
                            mDialog.show();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("accountname",name);
                            map.put("password", password);
                            Gson gson = new Gson();
                            String params = gson.toJson(map);

                            OkGo.<String>post("http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=checkMallLogin")
                                    .params("params", params)
                                    .execute(new StringCallback() {


                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            if (s.equals("noEx")||s.equals("\"noEx\"")) {

                                                mDialog.dismiss();
                                                Toast.makeText(LoginActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                                            } else if(s.equals("isstop")||s.equals("\"isstop\"")){
                                                mDialog.dismiss();
                                                Toast.makeText(LoginActivity.this, "用户已停用，请联系管理员", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Same reply handling as Login, except that the user
                                                // fields are written only to the "leixing"
                                                // preferences.
                                                if (!s.equals("\"false\"")) {
                                                    CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
                                                    URI uri = URI.create("http://203.0.113.10/aichongyaoye/mallLogin?action=checkMallLogin");
                                                    List<Cookie> cookies = cookieStore.getCookie(HttpUrl.get(uri));
                                                    cookies.get(0).value();


                                                    Type type = new TypeToken<ArrayList<User>>() {
                                                    }.getType();
                                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                                    ArrayList<User> resultBean = gsonBuilder.create().fromJson(s, type);
                                                    SharedPreferences sharedPreferences = getSharedPreferences("leixing",
                                                            Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                                    editor.putString("custtypeid", resultBean.get(0).getCusttypeid());
                                                    editor.putString("name", resultBean.get(0).getName());
                                                    editor.putString("password", resultBean.get(0).getPassword());
                                                    editor.apply();

                                                    User user = resultBean.get(0);
                                                    if (AccountHelper.login(user)) {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                    mDialog.dismiss();

                                                } else {
                                                    mDialog.dismiss();
                                                    Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            // Only errors from the second request close the
                                            // dialog. The first request has no onError override.
                                            LoginActivity.this.mDialog.dismiss();
                                        }
                                    });

                        }
                    }
                });
    }
}
