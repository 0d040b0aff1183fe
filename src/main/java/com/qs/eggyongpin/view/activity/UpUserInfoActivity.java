/*
 * Lets the user edit one profile or company field at a time and posts the new value to a server.
 * The launching screen passes two string extras: "flag" picks the field, and "type" is the current
 * value. initView uses flag to set the label, the hint and, for flag "3", password masking. On
 * save, onClick checks that the trimmed text is not blank, then calls the matching keep method.
 * Each keep method sends one JSON field plus "biaoshi" = "1" and, on a "true" reply, rebuilds
 * UserInfoActivity.
 */
package com.qs.eggyongpin.view.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.user.UserInfoActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the click listener for both its own back and save views, so onClick tells them apart
 * by view id.
 */
public class UpUserInfoActivity  extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv;
    private TextView baocun;
    private EditText et;
   /**
    * Field selector taken from the launching intent, read as "1" through "10"; initView and
    * onClick must use the same numbering.
    */
   private String flag ;
   /**
    * Current value of the field being edited; an empty string means there is none, so the hint is
    * shown instead.
    */
   private String type ;

    /**
     * The extras are read before initView because every branch in it depends on flag and type.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        flag=getIntent().getStringExtra("flag");
        type=getIntent().getStringExtra("type");
        initView();

    }

    /**
     * The base class inflates this layout, which must contain the back, tv, baocun and et ids that
     * initView looks up.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_upd_info;
    }

    /**
     * Binds the views, then fills in the title label and input for the selected flag. For example,
     * flag "2" with type "" shows the phone hint, while flag "2" with a non-empty type prefills
     * the box with that value. Any flag outside "1".."10" leaves the label and input as laid out.
     */
    private void initView() {
        back = findViewById(R.id.back);
        tv =  findViewById(R.id.tv);
        baocun = findViewById(R.id.baocun);
        et = findViewById(R.id.et);
        back.setOnClickListener(this);
        baocun.setOnClickListener(this);

        // flag.equals is called on the extra itself, so the launching screen has to pass "flag"
        // every time.
        if(flag.equals("1")){
            tv.setText("姓名");
            SpannableString ss = new SpannableString("请输入姓名");
            // If the "type" extra is missing, "".equals(null) is false, so control goes to the
            // setText branch rather than showing the hint.
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }

        }
        else if(flag.equals("2")){
            tv.setText("手机");
            SpannableString ss = new SpannableString("请输入手机号");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("3")){
            tv.setText("密码");
            // Only the password field masks what is typed. The prefilled type value is masked too,
            // since the transformation is set before setText.
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            SpannableString ss = new SpannableString("请输入密码");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("4")){
            tv.setText("账号");
            SpannableString ss = new SpannableString("请输入账户号");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }
        else if(flag.equals("5")){
            // Flags "5" through "10" share this same title text. Only the hint and the server key
            // chosen on save tell them apart.
            tv.setText("我的账户");
            SpannableString ss = new SpannableString("请输入您的单位公司全称");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("6")){
            tv.setText("我的账户");
            SpannableString ss = new SpannableString("请输入您的统一社会信用代码");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("7")){
            tv.setText("我的账户");
            SpannableString ss = new SpannableString("请输入您的单位地址");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("8")){
            tv.setText("我的账户");
            SpannableString ss = new SpannableString("请输入您的单位电话");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("9")){
            tv.setText("我的账户");
            SpannableString ss = new SpannableString("请输入您的单位开户银行");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }else if(flag.equals("10")){
            tv.setText("我的账户");
            SpannableString ss = new SpannableString("请输入您的单位银行账号");
            if("".equals(type)){
                et.setHint(ss);
            }else{
                et.setText(type);
            }
        }

    }

    /**
     * Back just closes this screen with no request. Save checks the input and dispatches on flag,
     * in the same order as initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                UpUserInfoActivity.this.finish();
                break;
            case R.id.baocun:
                if(flag.equals("1")){
                  // Blank input, including input that is only spaces, gets a toast and no request.
                  // The keep methods send et's raw text, so leading or trailing spaces reach the
                  // server.
                  if("".equals(et.getText().toString().trim())){
                      Toast.makeText(UpUserInfoActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
                  }else{
                      keepName();
                  }
                }else if(flag.equals("2")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    }else{
                        keepPhone();
                    }
                }
                else if(flag.equals("3")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                    }else{
                        keepPwd();
                    }
                }
                else if(flag.equals("4")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入账户号",Toast.LENGTH_SHORT).show();
                    }else{
                        keepZhanghu();
                    }
                }
                else if(flag.equals("5")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入单位公司全称",Toast.LENGTH_SHORT).show();
                    }else{
                        keepGongsiquancheng();
                    }
                }
                else if(flag.equals("6")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入统一社会信用代码",Toast.LENGTH_SHORT).show();
                    }else{
                        keepXinyongdaima();
                    }
                }
                else if(flag.equals("7")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入单位地址",Toast.LENGTH_SHORT).show();
                    }else{
                        keepDanweiaddress();
                    }
                }
                else if(flag.equals("8")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入单位电话",Toast.LENGTH_SHORT).show();
                    }else{
                        keepDanweiphone();
                    }
                }
                else if(flag.equals("9")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入单位开户银行",Toast.LENGTH_SHORT).show();
                    }else{
                        keepDanweibank();
                    }
                }
                else if(flag.equals("10")){
                    if("".equals(et.getText().toString().trim())){
                        Toast.makeText(UpUserInfoActivity.this,"请输入单位银行账号",Toast.LENGTH_SHORT).show();
                    }else{
                        keepDanweibanknumber();
                    }
                }
                // For a flag outside "1".."10", save does nothing.
                break;
        }
    }

    /**
     * Each keep method follows the same pattern and differs only in the map key. It builds a
     * two-entry map and serializes it with Gson. For example, input "abc" becomes
     * {"companyaccount":"abc","biaoshi":"1"}, with key order following HashMap iteration. This
     * string is sent as the form parameter "data" to the updPersonalInfo action.
     */
    private void keepDanweibanknumber() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyaccount", et.getText().toString());
        // Every update request carries "biaoshi" = "1" next to the changed field.
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        // The request is asynchronous, so save returns at once. Only onSuccess is overridden, so a
        // network or HTTP failure leaves the screen open with no message.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // print adds no line break, so successive responses run together in
                        // standard output.
                        System.out.print("修改信息=="+s);
                        // The body must be exactly the JSON string literal "true", quotes
                        // included. A bare true, or any other reply, leaves both screens
                        // unchanged.
                        if(s.equals("\"true\"")){
                            // Closes the running user-info screen through its static instance,
                            // then this editor. It then starts a new UserInfoActivity so the
                            // updated value is loaded afresh. instance must already be set, which
                            // holds when this editor was opened from that screen.
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Same flow as keepDanweibanknumber, but it sends the text under "companybank" for flag "9".
     */
    private void keepDanweibank() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companybank", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Sends the text under "companyphone" for flag "8". On a "true" reply it rebuilds the
     * user-info screen like the others.
     */
    private void keepDanweiphone() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyphone", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Sends the text under "companyaddress" for flag "7".
     */
    private void keepDanweiaddress() {

        HashMap<String, String> map = new HashMap<>();
        map.put("companyaddress", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Sends the text under "honesty" for flag "6".
     */
    private void keepXinyongdaima() {
        HashMap<String, String> map = new HashMap<>();
        map.put("honesty", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Sends the text under "companyname" for flag "5".
     */
    private void keepGongsiquancheng() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyname", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Sends the text under "name" for flag "1".
     */
    private void keepName() {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Sends the text under "phone" for flag "2". No format check is made beyond the blank test in
     * onClick.
     */
    private void keepPhone() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();

        final String str=gson.toJson(map);

        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Sends the text under "password" for flag "3", as typed and without any local hashing or
     * confirmation.
     */
    private void keepPwd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("password", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Called for flag "4". It puts the text under the "name" key, the same key keepName uses,
     * together with "biaoshi" = "1".
     */
    private void keepZhanghu() {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", et.getText().toString());
        map.put("biaoshi","1");
        Gson gson = new Gson();
        final String str=gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=updPersonalInfo ")
                .params("data",str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改信息=="+s);
                        if(s.equals("\"true\"")){
                            UserInfoActivity.instance.finish();
                            UpUserInfoActivity.this.finish();
                            Intent intent=new Intent(UpUserInfoActivity.this,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });

    }
}
