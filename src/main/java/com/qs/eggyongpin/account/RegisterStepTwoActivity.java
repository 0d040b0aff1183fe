/*
 * Collects the second-step registration details and posts them to the server. The user picks an
 * area level by level: province, city, county, community, then a header account. Each tap fetches
 * a JSON list through HttpApi, splits it into parallel name and id lists, and passes them to
 * CityDialogHelper with a visible name view and a companion view that carries the id. Each level
 * after the province reads its parent's id from that companion view, and the city, county and
 * community levels refuse to load until the level above shows a name. On submit the fields are
 * checked, a form map is posted, and a quoted true reply saves the credentials and opens login.
 */
package com.qs.eggyongpin.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.Constants;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.utils.CityDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the click listener for its own picker rows and submit button; onClick dispatches on the
 * clicked view's id.
 */
public class RegisterStepTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "phone" extra and used as the user name; it fills name, phone, custname and
     * accountname in the submitted form.
     */
    private String mPhone;
    private String mCode;
    /**
     * upRegisterInfo sends this entry's trimmed text as the password, after requiring it to be
     * non-empty, at least 6 characters and equal to et_yonghuming.
     */
    private EditText mPwd;
    private EditText mRePwd;
    private String recommendername = "";
    private String recommenderid = "";
    private String accountid = "";
    private EditText mOtherPeople;
    /**
     * upRegisterInfo treats this entry as the first password field: it must be non-empty and match
     * mPwd exactly after trimming.
     */
    private EditText et_yonghuming;
    private EditText et_name;
    private TextView tvProvince;
    private TextView tvCounty;
    private TextView tvCity;
    private TextView tvCommunity;
    private TextView tvHeader;
    private TextView mSubbmit;
    private LinearLayout mProvince;
    private LinearLayout mCity;
    private LinearLayout mCounty;
    private LinearLayout mCommunity;
    private LinearLayout mHeader;
    /**
     * Companion views for the city, county, community and header pickers; their text is read back
     * as the id for the next level's request or, for the header, for submission.
     */
    private TextView tvForIdCity;
    private TextView tvForIdCounty;
    private TextView tvForIdCommunity;
    private TextView tvForIdHeader;
    /**
     * Each starts at "0" and is overwritten with the companion view's text just before the request
     * for the level below it.
     */
    private String ProvinceId = "0";
    private String CityId = "0";
    private String CountyId = "0";
    private String CommunityId = "0";
    private String HeaderId = "";
    /**
     * Companion view for the province; its text is the parent id for the city request.
     */
    private TextView tvForIdP;
    private TextView tv_khtype;
    /**
     * Holds the id of the picked customer type ("0", "1" or "2"), sent as custtypeid.
     */
    private TextView kh_typeid;
    private LinearLayout kh_type;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_step_two;
    }

    /**
     * Reads the phone and code extras, binds every view and registers this activity as listener on
     * the five picker rows, the customer-type row, the submit button and the province name view.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
        mPwd = findViewById(R.id.et_pwd);
        mRePwd = findViewById(R.id.et_repwd);
        mOtherPeople = findViewById(R.id.et_other);
        et_yonghuming = findViewById(R.id.et_yonghuming);
        et_name = findViewById(R.id.et_name);
        tvProvince = findViewById(R.id.tv_province);
        tvCity = findViewById(R.id.tv_city);
        tvCounty = findViewById(R.id.tv_county);
        tvCommunity = findViewById(R.id.tv_community);
        tvHeader = findViewById(R.id.tv_header);
        mSubbmit = findViewById(R.id.tv_subbmit);
        mProvince = findViewById(R.id.lly_province);
        mCity = findViewById(R.id.lly_city);
        mCounty = findViewById(R.id.lly_county);
        mCommunity = findViewById(R.id.lly_community);
        mHeader = findViewById(R.id.lly_header);
        tv_khtype = findViewById(R.id.tv_khtype);
        tvForIdP = findViewById(R.id.tv_forid_p);
        tvForIdCity = findViewById(R.id.tv_forid_city);
        tvForIdCounty = findViewById(R.id.tv_forid_county);
        tvForIdCommunity = findViewById(R.id.tv_forid_ommunity);
        tvForIdHeader = findViewById(R.id.tv_forid_header);
        kh_typeid = findViewById(R.id.kh_typeid);
        kh_type = findViewById(R.id.kh_type);
        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mCounty.setOnClickListener(this);
        mCommunity.setOnClickListener(this);
        mHeader.setOnClickListener(this);
        mSubbmit.setOnClickListener(this);
        kh_type.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_province:
                // The province list needs no parent id, so this request is always allowed.
                HttpApi.getProvince(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ArrayList<String> mProvincesList = new ArrayList<>();
                            ArrayList<String> mProvincesListId = new ArrayList<>();
                            // The reply must be a JSON array of objects with areaname and areaid;
                            // index i in both lists refers to the same area. A non-array body or a
                            // missing key throws JSONException, which is only printed, so no
                            // dialog opens.
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mProvincesList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                mProvincesListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                            }
                            CityDialogHelper.getCity(RegisterStepTwoActivity.this, mProvincesList, mProvincesListId, tvProvince, tvForIdP, tvCity, tvCounty, tvCommunity, tvHeader);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the superclass handler runs; no toast tells the user the request
                        // failed.
                        super.onError(call, response, e);
                    }
                });
                break;
            case R.id.lly_city:
                // The guard checks the visible province name, not the id view; text that trims to
                // empty stops the request with a toast.
                if (tvProvince.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                } else {
                    // The province id is read as plain text from the companion view and passed to
                    // the request unchanged.
                    ProvinceId = tvForIdP.getText().toString();
                    HttpApi.getCity(ProvinceId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                ArrayList<String> mCityList = new ArrayList<>();
                                ArrayList<String> mCityListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    mCityList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                    mCityListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                                }
                                // getCity1 receives the city name and id views, the county,
                                // community and header views below it, and the value 2.
                                CityDialogHelper.getCity1(RegisterStepTwoActivity.this, mCityList, mCityListId, tvCity, tvForIdCity, tvCounty, tvCommunity, tvHeader, 2);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
                }
                break;
            case R.id.lly_county:
                if (tvCity.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
                } else {
                    // Same pattern one level down: the city's id becomes the parent id for the
                    // county request.
                    CityId = tvForIdCity.getText().toString();
                    HttpApi.getCounty(CityId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                ArrayList<String> mCountyList = new ArrayList<>();
                                ArrayList<String> mCountyListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    mCountyList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                    mCountyListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                                }
                                // getCity2 receives the county views, the community and header
                                // views below, and the value 2.
                                CityDialogHelper.getCity2(RegisterStepTwoActivity.this, mCountyList, mCountyListId, tvCounty, tvForIdCounty, tvCommunity, tvHeader, 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
                }
                break;
            case R.id.lly_community:
                if (tvCounty.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择县", Toast.LENGTH_SHORT).show();
                } else {
                    // The county's id becomes the parent id for the community request.
                    CountyId = tvForIdCounty.getText().toString();
                    HttpApi.getCommunity(CountyId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                ArrayList<String> mCommunityList = new ArrayList<>();
                                ArrayList<String> mCommunityListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    mCommunityList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                    mCommunityListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                                }
                                // getCity3 receives the community views, the header view below,
                                // and the value 2.
                                CityDialogHelper.getCity3(RegisterStepTwoActivity.this, mCommunityList, mCommunityListId, tvCommunity, tvForIdCommunity, tvHeader, 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
                }
                break;
            case R.id.lly_header:
                // No guard precedes this request: the community id is whatever text
                // tvForIdCommunity holds at the moment of the click.
                CommunityId = tvForIdCommunity.getText().toString();
                HttpApi.getHeader(CommunityId, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ArrayList<String> mHeaderList = new ArrayList<>();
                            ArrayList<String> mHeaderListId = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Header items use accountname and accountid keys instead of the
                                // area keys, so a reply in the area format throws and opens no
                                // dialog.
                                mHeaderList.add(jsonArray.getJSONObject(i).getString("accountname"));
                                mHeaderListId.add(jsonArray.getJSONObject(i).getString("accountid"));
                            }
                            CityDialogHelper.getCity4(RegisterStepTwoActivity.this, mHeaderList, mHeaderListId, tvHeader, tvForIdHeader);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
                break;
            case R.id.kh_type:
                // A fixed list with no request; names and ids pair by position, so reordering one
                // list without the other would attach the wrong id to a name.
                ArrayList<String> mHeaderList = new ArrayList<>();
                ArrayList<String> mHeaderListId = new ArrayList<>();
                mHeaderList.add("办事处");
                mHeaderList.add("代理");
                mHeaderList.add("消费者");
                mHeaderListId.add("0");
                mHeaderListId.add("1");
                mHeaderListId.add("2");
                // The same single-level picker as for the header, writing the chosen name into
                // tv_khtype and its id into kh_typeid.
                CityDialogHelper.getCity4(RegisterStepTwoActivity.this, mHeaderList, mHeaderListId, tv_khtype, kh_typeid);
                break;
            case R.id.tv_subbmit:
                upRegisterInfo();
                break;

        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns before any request is
     * built. For example, et_yonghuming "abc123" with mPwd "abc12" passes both empty checks but
     * fails the length check (5 < 6); mPwd "abc124" passes the length check and then fails the
     * match.
     */
    private void upRegisterInfo() {
        final String username = mPhone;
        final String pwdS = mPwd.getText().toString().trim();
        final String pwdConfirm = mRePwd.getText().toString().trim();
        final String khType = kh_typeid.getText().toString();
        final String inviteCode = mOtherPeople.getText().toString().trim();

        // All checks compare trimmed text, so an entry of spaces only counts as empty.
        if (et_yonghuming.getText().toString().trim().equals("")) {

            Toast.makeText(this, "输入密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mPwd.getText().toString().trim().equals("")) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is measured after trimming: " 12345 " counts as 5 characters and is rejected.
        if (pwdS.length() < 6) {
            Toast.makeText(this, "密码长度不够", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared with equals after trimming, so case and inner spaces must match exactly.
        if (!et_yonghuming.getText().toString().trim().equals(mPwd.getText().toString().trim())) {
            Toast.makeText(this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
            return;
        }


        // The phone fills name, phone and custname. isvalid, score and balance are fixed at "1",
        // "0" and "0", and accountid is the chosen header's id, else an empty string.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", mPhone);
        map.put("password", pwdS);
        map.put("phone", mPhone);
        map.put("custname", mPhone);
        map.put("isvalid", "1");
        map.put("score", "0");
        map.put("balance", "0");
        map.put("accountid", "");
        {
            // Whether a header was chosen is judged from the visible name in tvHeader; accountname
            // is the phone either way, and only the accountid entry differs.
            if (tvHeader.getText().toString().trim().equals("")) {
                map.put("accountname", mPhone);
            } else {
                map.put("accountname", mPhone);
                map.put("accountid", tvForIdHeader.getText().toString());
            }
        }
        // custtypeid is the chosen customer type's id, empty while none is chosen.
        map.put("custtypeid", khType);
        // The form is posted as the map built above; the request runs asynchronously, so this
        // method returns at once and the outcome is handled only in the callback.
        HttpApi.upRegister(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success requires the body to be a JSON string literal with its quotes: a body of
                // "true" with quotes matches, a bare true does not, and any other reply falls to
                // the else branch.
                if (s.equals("\"true\"")) {
                    Toast.makeText(RegisterStepTwoActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    // The user name and password are stored twice: in the "leixing" preferences
                    // and again through Constants.saveAccount.
                    SharedPreferences preferences = getSharedPreferences("leixing", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("name", username);
                    editor.putString("password", pwdS);
                    editor.apply();
                    Constants.saveAccount(RegisterStepTwoActivity.this, "name", username);
                    Constants.saveAccount(RegisterStepTwoActivity.this, "password", pwdS);
                    // 注册成功之后finish上面的页面
                    if (RegisterStepOneActivity.instance != null) {
                        // Finishing the held step-one instance keeps it from staying on the back
                        // stack under the login screen.
                        RegisterStepOneActivity.instance.finish();
                    }
                    // finish() only marks this activity to close, so it can still serve as the
                    // context for the login intent below; LoginActivity receives the extra type
                    // "1".
                    finish();
                    Intent intent = new Intent(RegisterStepTwoActivity.this, LoginActivity.class);
                    intent.putExtra("type","1");
                    startActivity(intent);

                } else {
                    // Every body other than the quoted true value shows this same toast, whatever
                    // the server's reason.
                    Toast.makeText(RegisterStepTwoActivity.this, "用户名已被注册", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network and HTTP errors go only to the superclass handler; this callback shows
                // nothing to the user.
                super.onError(call, response, e);
            }
        });

    }

    /**
     * The whole string must match: a 1, then one of 3, 4, 5, 7 or 8, then exactly nine digits, 11
     * digits in all. "13812345678" matches; "12812345678" fails on its second digit, and a
     * 12-digit string fails because matches() requires the full input.
     */
    public boolean isMobile(String mobiles) {
        Pattern p = Pattern.compile("1(3|4|5|7|8)[0-9]{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
