/*
 * Shows the signed-in user's profile and sends each field off to be edited. On start it binds the
 * views, makes itself the click handler for each of them, and posts a request. The JSON reply, a
 * list of PersonalInfoBean, fills the image and four text fields from its first element. Tapping a
 * field opens UpUserInfoActivity with a "flag" code naming the field and, for most fields, its
 * current text as "type". Tapping touxiang opens the image picker; its result goes through
 * onActivityResult to uploadFile, which compresses the image with Luban, uploads it and reloads
 * the profile on a "true" reply. The exit button opens LoginActivity and posts a logout request.
 */
package com.qs.eggyongpin.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.bean.PersonalInfoBean;
import com.qs.eggyongpin.loader.PicassoImageLoader;
import com.qs.eggyongpin.view.activity.UpUserInfoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initWidget to the most recently initialised instance so other code can reach this
     * screen through the class; nothing here clears it.
     */
    public static Activity instance;
    private RelativeLayout touxiang;
    private SimpleDraweeView draweeView;
    private TextView zhanghu;
    private TextView name;
    private TextView phone;
    private TextView jifen;
    private TextView changepwd;
    private TextView danweigongsi;
    private TextView xinyongdaima;
    private TextView danwei_address;
    private TextView danwei_phone;
    private TextView danwei_bank;
    private TextView danwei_banknumber;
    private Button exit;
    private String xingming;
    /**
     * Copies of the first list element's values, written only in getPersonalInfo's success
     * callback.
     */
    private String custname;
    private String number;
    private String score;
    private String password;
    /**
     * Replaced on every successful profile response.
     */
    private List<PersonalInfoBean> personInfoList;
    private Toolbar back;
    /**
     * Built from the reply's folder and autoname values and handed to draweeView.
     */
    private String imageUrl;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance = this;
        initView();
    }

    /**
     * Every view field is assigned before the request is sent, so the response callback can write
     * into them.
     */
    private void initView() {
        touxiang = (RelativeLayout) findViewById(R.id.rl_touxiang);
        draweeView = (SimpleDraweeView) findViewById(R.id.touxiang);
        zhanghu = (TextView) findViewById(R.id.zhanghu);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        jifen = (TextView) findViewById(R.id.jifen);
        changepwd = (TextView) findViewById(R.id.changepwd);
        // The password placed here from the response is shown masked, but getText still returns
        // the real characters.
        changepwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        danweigongsi = (TextView) findViewById(R.id.danweigongsi);
        xinyongdaima = (TextView) findViewById(R.id.xinyongdaima);
        danwei_address = (TextView) findViewById(R.id.danwei_address);
        danwei_phone = (TextView) findViewById(R.id.danwei_phone);
        danwei_bank= (TextView) findViewById(R.id.danwei_bank);
        danwei_banknumber = (TextView) findViewById(R.id.danwei_banknumber);
        exit = (Button) findViewById(R.id.exit);
        back = (Toolbar) findViewById(R.id.toolbar);

        touxiang.setOnClickListener(this);
        zhanghu.setOnClickListener(this);
        name.setOnClickListener(this);
        phone.setOnClickListener(this);
        jifen.setOnClickListener(this);
        changepwd.setOnClickListener(this);
        danweigongsi.setOnClickListener(this);
        xinyongdaima.setOnClickListener(this);
        danwei_address.setOnClickListener(this);
        danwei_phone.setOnClickListener(this);
        danwei_bank.setOnClickListener(this);
        danwei_banknumber.setOnClickListener(this);
        exit.setOnClickListener(this);
        back.setOnClickListener(this);

        getPersonalInfo();

    }


    /**
     * Each editable field maps to a flag code: name 1, phone 2, changepwd 3, zhanghu 4,
     * danweigongsi 5, xinyongdaima 6, danwei_address 7, danwei_phone 8, danwei_bank 9,
     * danwei_banknumber 10. No result is awaited, and this class reloads its fields only in
     * initView and after an upload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhanghu:
                Intent zhanhnu = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                zhanhnu.putExtra("flag","4");
                // The "type" extra carries the field's trimmed text, so "  abc " is sent as "abc".
                zhanhnu.putExtra("type",zhanghu.getText().toString().trim());
                startActivity(zhanhnu);
                break;
            case R.id.name:
                // The name case sends only the flag, with no "type" extra.
                Intent name = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                name.putExtra("flag","1");
                startActivity(name);
                break;
            case R.id.phone:
                Intent phone = new Intent(UserInfoActivity.this, UpUserInfoActivity.class);
                phone.putExtra("flag","2");
                // The local Intent named phone hides the field, so this.phone is needed to read
                // the TextView.
                phone.putExtra("type",this.phone.getText().toString().trim());
                startActivity(phone);
                break;
            case R.id.jifen:
                break;
            case R.id.changepwd:
                Intent changepwd = new Intent(UserInfoActivity.this, UpUserInfoActivity.class);
                changepwd.putExtra("flag","3");
                // Sends the unmasked password text, because the transformation changes only what
                // is drawn.
                changepwd.putExtra("type",this.changepwd.getText().toString().trim());
                startActivity(changepwd);
                break;
            case R.id.danweigongsi:
                Intent gongsi = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                gongsi.putExtra("flag","5");
                gongsi.putExtra("type",danweigongsi.getText().toString().trim());
                startActivity(gongsi);
                break;
            case R.id.xinyongdaima:
                Intent daima = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                daima.putExtra("flag","6");
                daima.putExtra("type",xinyongdaima.getText().toString().trim());
                startActivity(daima);
                break;
            case R.id.danwei_address:
                Intent address = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                address.putExtra("flag","7");
                address.putExtra("type",danwei_address.getText().toString().trim());
                startActivity(address);
                break;
            case R.id.danwei_phone:
                Intent danweiPhone = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                danweiPhone.putExtra("flag","8");
                danweiPhone.putExtra("type",danwei_phone.getText().toString().trim());
                startActivity(danweiPhone);
                break;
            case R.id.danwei_bank:
                Intent bank = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                bank.putExtra("flag","9");
                bank.putExtra("type",danwei_bank.getText().toString().trim());
                startActivity(bank);
                break;
            case R.id.danwei_banknumber:
                Intent banknumber = new Intent(UserInfoActivity.this,UpUserInfoActivity.class);
                banknumber.putExtra("flag","10");
                banknumber.putExtra("type",danwei_banknumber.getText().toString().trim());
                startActivity(banknumber);
                break;
            case R.id.rl_touxiang:
                // The picker is configured before its screen starts: one image, a circular crop
                // frame of 500 by 500 pixels, saved at 80 by 80 pixels.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setCrop(true);        //允许裁剪
                imagePicker.setSaveRectangle(true); //是否按矩形区域保存
                imagePicker.setSelectLimit(1);    //选中数量限制
                imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
                imagePicker.setFocusWidth(500);   //裁剪框的宽度。单位像素
                imagePicker.setFocusHeight(500);  //裁剪框的高度。单位像素
                imagePicker.setOutPutX(80);//保存文件的宽度。单位像素
                imagePicker.setOutPutY(80);//保存文件的高度。单位像素
                Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                // Request code 1001 is the one onActivityResult checks before it uploads.
                startActivityForResult(intent, 1001);
                break;
            case R.id.exit:
                outLogin();
                break;
            case R.id.toolbar:
                finish();
                break;
        }
    }

    /**
     * 获取个人信息
     * */
    private void getPersonalInfo() {
        // The post carries no parameters; the reply is expected to be a JSON array of profile
        // objects.
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息=="+s);
                        Gson gson = new Gson();
                        try {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // PersonalInfoBean objects instead of maps. A reply of JSON null gives
                            // a null list, and the size() call below then throws into the catch.
                            personInfoList = gson.fromJson(s,new TypeToken<List<PersonalInfoBean>>(){}.getType());
                            // Only the first element is used; an empty list leaves every field as
                            // it was.
                            if(personInfoList.size()>0){
                                custname = personInfoList.get(0).getName();
                                number = personInfoList.get(0).getPhone();
                                // String.valueOf turns the score into text, so a score of 120 is
                                // shown as "120".
                                score = String.valueOf(personInfoList.get(0).getScore());
                                password = personInfoList.get(0).getPassword();
                                // No separator is added, so a folder of "img/" and an autoname of
                                // "a.jpg" are appended to the base as "img/a.jpg".
                                imageUrl = "http://203.0.113.10/aichongyaoye/"+personInfoList.get(0).getFolder() + personInfoList.get(0).getAutoname();
                                draweeView.setImageURI(imageUrl);
                                zhanghu.setText(custname);
                                phone.setText(number);
                                jifen.setText(score);
                                changepwd.setText(password);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * finish() only schedules this screen to close, so the LoginActivity start and the logout
     * request below still run. The request is sent without waiting for anything, and its reply is
     * only printed.
     */
    private void outLogin() {
        UserInfoActivity.this.finish();
        Intent intent = new Intent(UserInfoActivity.this,LoginActivity.class);
        startActivity(intent);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=exiteMallLogin")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("退出登录=="+s);
                        // The reply is compared with the quoted text "true", a JSON string, not
                        // with a bare true.
                        if(s.equals("\"true\"")){
                        }
                    }
                });
    }

    /**
     * Only the picker's RESULT_CODE_ITEMS is handled; any other result code, such as a cancel, is
     * ignored without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first item is taken, which matches the select limit of 1 set before the
                // picker opened.
                ImageItem image = images.get(0);
                uploadFile(image);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 使用鲁班进行压缩照片，并且上传
     * */
    public void uploadFile(ImageItem image){
        // Final so the inner listener can add to it; it holds the single compressed file that is
        // sent.
        final List<File> files = new ArrayList<File>();

        File fileOld = new File(image.path);//所选原图文件

        // Compression runs after launch(), and the upload starts only from the success callback.
        Luban.get(this)
                .load(fileOld)// 传入要压缩的图片
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        files.add(file);
                        // The current time in milliseconds, written as decimal text, becomes the
                        // form key for the file list.
                        long time = System.currentTimeMillis();
                        PostRequest request = OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=uploadCustomerImage")
                                .addFileParams(time+"", files);
                        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                System.out.print("上传头像=="+s);
                                // On an exact "\"true\"" reply the profile is fetched again so
                                // draweeView shows the new image; any other reply shows the
                                // failure toast.
                                if(s.equals("\"true\"")){
                                    getPersonalInfo();
                                    Toast.makeText(UserInfoActivity.this,"头像上传成功",Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(UserInfoActivity.this,"头像上传失败",Toast.LENGTH_SHORT).show();

                                }
                            }

                            // A network error goes only to the default handler, with no toast
                            // shown.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                            }
                        });

                    }

                    // If compression fails, nothing is uploaded and nothing is shown.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();    //启动压缩
    }

}
