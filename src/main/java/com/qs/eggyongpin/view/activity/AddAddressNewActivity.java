/*
 * Edits an existing address. The caller passes the stored name, phone, street text, area names,
 * area ids, record id and default flag as intent extras, which prefill the form and the hidden id
 * views. The same four-level picker flow as in AddAddressActivity lets the user change the area,
 * each level fetched with the id shown in the view above it. Once every check in onClick passes,
 * xiugai posts the record id with the current values to the update action and closes the screen on
 * a "true" reply.
 */
package com.qs.eggyongpin.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.utils.CityDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class AddAddressNewActivity extends BaseActivity implements View.OnClickListener {

    private EditText name;
    private EditText number;
    private EditText dizhi;
    private LinearLayout mProvince, mCity, mCounty, mCommunity;
    private TextView tvProvince, tvCity, tvCounty, tvCommunity,tvForIdP, tvForIdCity, tvForIdCounty, tvForIdCommunity, tvForIdVillage;
    private Button save;
    /**
     * id names the record being updated and is sent back unchanged; isdefault is likewise passed
     * straight through to the request.
     */
    private String id;
    private String custname;
    private String phone;
    private String address;
    /**
     * The lowercase id fields start as the intent values and are overwritten from the id views
     * only when the user opens a lower level. A level the user never touches therefore keeps its
     * original id.
     */
    private String provinceid;
    private String cityid;
    private String areaid;
    private String villageid;
    private String province;
    private String city;
    private String area;
    private String village;
    private String isdefault;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_address_new;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Every extra is read before initView, which copies them into the widgets; the view
        // binding therefore has to come after these reads.
        province = getIntent().getStringExtra("province");
        city= getIntent().getStringExtra("city");
        area=getIntent().getStringExtra("area");
        village=getIntent().getStringExtra("village");
        custname = getIntent().getStringExtra("custname");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        id =getIntent().getStringExtra("id");
        provinceid = getIntent().getStringExtra("provinceid");
        cityid = getIntent().getStringExtra("cityid");
        areaid = getIntent().getStringExtra("areaid");
        villageid = getIntent().getStringExtra("villageid");
        isdefault=getIntent().getStringExtra("isdefault");
        initView();
    }

    private String ProvinceId = "";
    /**
     * 市id
     */
    private String CityId = "";
    /**
     * 区id
     */
    private String CountyId = "";
    private String CommunityId = "";
    private void initView() {
        name = (EditText) findViewById(R.id.et_name);
        number = (EditText) findViewById(R.id.et_phone);
        dizhi= (EditText) findViewById(R.id.et_address);
        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCounty = (TextView) findViewById(R.id.tv_county);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvForIdP = (TextView) findViewById(R.id.tv_forid_p);
        tvForIdCity = (TextView) findViewById(R.id.tv_forid_city);
        tvForIdCounty = (TextView) findViewById(R.id.tv_forid_county);
        tvForIdCommunity = (TextView) findViewById(R.id.tv_forid_ommunity);
        mProvince = (LinearLayout) findViewById(R.id.lly_province);
        mCity = (LinearLayout) findViewById(R.id.lly_city);
        mCounty = (LinearLayout) findViewById(R.id.lly_county);
        mCommunity = (LinearLayout) findViewById(R.id.lly_community);
        save = (Button) findViewById(R.id.save);
        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mCounty.setOnClickListener(this);
        mCommunity.setOnClickListener(this);
        save.setOnClickListener(this);
        name.setText(custname);
        number.setText(phone);
        dizhi.setText(address);
        tvProvince.setText(province);
        tvCity.setText(city);
        tvCounty.setText(area);
        tvCommunity.setText(village);
        // Prefilling the id views lets the user open the city, county or community list straight
        // away, because those handlers read the parent id from these views rather than from the
        // name labels.
        tvForIdP.setText(provinceid);
        tvForIdCity.setText(cityid);
        tvForIdCounty.setText(areaid);
        tvForIdCommunity.setText(villageid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.lly_province:
                // The province list has no parent, so it is requested without any check.
                HttpApi.getProvince(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ArrayList<String> mProvincesList = new ArrayList<>();
                            ArrayList<String> mProvincesListId = new ArrayList<>();
                            // Names and ids are collected at the same index from each element, for
                            // example [{"areaname":"A","areaid":"11"}] gives names [A] and ids
                            // [11]. A missing key throws and drops the whole list.
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mProvincesList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                mProvincesListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                            }
                            CityDialogHelper.getCity1(AddAddressNewActivity.this, mProvincesList, mProvincesListId, tvProvince, tvForIdP,
                                    tvCity, tvCounty, tvCommunity, 1);
                            // Clearing the lower labels means the save checks will demand a new
                            // city and county after the province changes.
                            tvCity.setText("");
                            tvCounty.setText("");
                            tvCommunity.setText("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.lly_city:
                // With no province label there is no parent to query, so the user is told to pick
                // one first.
                if (tvProvince.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                } else {
                    // provinceid is refreshed here from tvForIdP, and xiugai sends this value.
                    provinceid = tvForIdP.getText().toString();
                    HttpApi.getCity(provinceid, new StringCallback() {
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
                                CityDialogHelper.getCity2(AddAddressNewActivity.this, mCityList, mCityListId,
                                        tvCity, tvForIdCity, tvCounty, tvCommunity, 1);
                                tvCounty.setText("");
                                tvCommunity.setText("");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.lly_county:
                if (tvCity.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
                } else {
                    // cityid is refreshed when the county list is requested, so a changed city
                    // reaches the update only after the county list has been opened.
                    cityid = tvForIdCity.getText().toString();
                    HttpApi.getCounty(cityid, new StringCallback() {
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
                                CityDialogHelper.getCity3(AddAddressNewActivity.this, mCountyList, mCountyListId, tvCounty, tvForIdCounty, tvCommunity, 1);
                                tvCommunity.setText("");
                                // The county id read here is whatever tvForIdCounty holds at this
                                // moment. xiugai reads the view again before sending, so the value
                                // sent matches the view at save time.
                                areaid = tvForIdCounty.getText().toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.lly_community:
                if (tvCounty.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择县", Toast.LENGTH_SHORT).show();
                } else {
                    // The community list is keyed by the current county id in tvForIdCounty.
                    areaid = tvForIdCounty.getText().toString();
                    HttpApi.getCommunity(areaid, new StringCallback() {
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
                                CityDialogHelper.getCity4(AddAddressNewActivity.this, mCommunityList, mCommunityListId, tvCommunity, tvForIdCommunity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.save:
                // Checks run in the order name, phone, province, city, county, then street detail;
                // the first empty one shows a toast and stops the update.
                if (name.getText().toString().trim().equals("")) {
                    Toast.makeText(AddAddressNewActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (number.getText().toString().trim().equals("")) {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (tvProvince.getText().equals("")) {
                            Toast.makeText(this, "请选择省", Toast.LENGTH_SHORT).show();
                        } else {
                            if (tvCity.getText().equals("")) {
                                Toast.makeText(this, "请选择市", Toast.LENGTH_SHORT).show();
                            } else {
                                if (tvCounty.getText().equals("")) {
                                    Toast.makeText(this, "请选择区", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (TextUtils.isEmpty(dizhi.getText().toString())) {
                                        Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                                    } else {
                                        xiugai();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void xiugai() {
        // Re-reading from the view makes the sent county id follow the latest county selection
        // even if the community list was never opened.
        areaid = tvForIdCounty.getText().toString();
        // Gson turns the map into one flat JSON object that also carries the record id, posted as
        // the single form field data.
        HashMap<String, String> map = new HashMap<>();
        map.put("provinceid", provinceid);
        map.put("cityid", cityid);
        map.put("areaid", areaid);
        map.put("person_address", dizhi.getText().toString());
        map.put("id", id);
        map.put("person_name",name.getText().toString().trim());
        map.put("person_tel",  number.getText().toString().trim());
        // The default flag is the caller's value, so editing never changes it from this screen.
        map.put("defaultVal", isdefault);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.post("http://203.0.113.10/app/yongpinmallAddressManage?action=updateCustAddress")
                .params("data", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("修改地址==" + response);
                        // Only a body that is exactly the JSON string "true", quotes included,
                        // shows the toast and closes the screen; any other reply leaves the form
                        // open.
                        if(s.equals("\"true\"")) {
                            Toast.makeText(AddAddressNewActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }
}
