/*
 * Lets the user build a new delivery address by picking province, city, county and community in
 * turn from lists the server returns, then posts it together with the typed name, phone and street
 * detail. Each picker row's click handler fetches the level below the one already chosen. It keys
 * the request by the id held in that level's hidden companion text view, then hands the parsed
 * names and ids to CityDialogHelper. The province and city id fields are filled only when the user
 * opens the next level down, so the order province, city, county, then save is what fills them.
 * Saving starts only after the selection checks in onClick pass.
 */
package com.qs.eggyongpin.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout fanhui;
    private LinearLayout mProvince, mCity, mCounty, mCommunity, mHeader;
    /**
     * Each visible name view has a tvForId partner, and the click handlers read the selected area
     * id from that partner rather than from the name, so a name and its partner must change
     * together.
     */
    private TextView tvProvince, tvCity, tvCounty, tvCommunity, tvHeader, tvForIdP, tvForIdCity, tvForIdCounty, tvForIdCommunity, tvForIdHeader;
    private ToggleButton togbtn;
    private String flag = "1";
    private ArrayList<HashMap<String, String>> mList;
    /**
     * 一级id
     */
    private String firstId="";
    /**
     * 二级id
     */
    private String secondId="";
    /**
     * 三级id
     */
    private String thredId="";
    /**
     * 省id
     */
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
    private String HeaderId = "";

    /** 手机号 */
    private String number;
    /**
     * 姓名
     */
    private String xingming;
    /**
     * 保存
     */
    private Button baocun;
    /**
     * 详细地址、姓名、手机号输入框
     */
    private EditText address, name, phone;

    @Override
    protected void initWidget() {
        super.initWidget();
        // Views are bound before the personal-info request starts, so the click handlers and any
        // later callback find non-null fields.
        initView();
        getInfo();
    }

    @Override
    protected int getContentView() {
        // Every id that initView looks up with findViewById must exist in this layout, or the
        // cast-and-register calls there fail.
        return R.layout.activity_add_address;
    }

    private void initView() {
        fanhui = (RelativeLayout) findViewById(R.id.fanhui);
        name = (EditText) findViewById(R.id.et_name);
        phone = (EditText) findViewById(R.id.et_phone);
        address = (EditText) findViewById(R.id.et_address);
        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCounty = (TextView) findViewById(R.id.tv_county);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvHeader = (TextView) findViewById(R.id.tv_header);
        tvForIdP = (TextView) findViewById(R.id.tv_forid_p);
        tvForIdCity = (TextView) findViewById(R.id.tv_forid_city);
        tvForIdCounty = (TextView) findViewById(R.id.tv_forid_county);
        tvForIdCommunity = (TextView) findViewById(R.id.tv_forid_ommunity);
        tvForIdHeader = (TextView) findViewById(R.id.tv_forid_header);
        mProvince = (LinearLayout) findViewById(R.id.lly_province);
        mCity = (LinearLayout) findViewById(R.id.lly_city);
        mCounty = (LinearLayout) findViewById(R.id.lly_county);
        mCommunity = (LinearLayout) findViewById(R.id.lly_community);
        mHeader = (LinearLayout) findViewById(R.id.lly_header);
        togbtn = (ToggleButton) findViewById(R.id.mTogBtn);
        baocun = (Button) findViewById(R.id.save);
        // Only these six views get this activity as their listener, so onClick needs a case for
        // each; any other id falls through to default.
        fanhui.setOnClickListener(this);
        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mCounty.setOnClickListener(this);
        mCommunity.setOnClickListener(this);
        mHeader.setOnClickListener(this);
        baocun.setOnClickListener(this);
    }

    /**
     * 获取个人信息
     */
    private void getInfo() {
        // The request carries no parameters; the reply is logged and parsed as a JSON array, and a
        // malformed body ends in the catch, where it is only printed.
        OkGo.post("http://203.0.113.10/app/yongpinpersonal?action=getPersonalInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息==" + s);
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.lly_province:
                // The province list needs no parent id, so it is fetched at once with no
                // precondition check.
                HttpApi.getProvince(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ArrayList<String> mProvincesList = new ArrayList<>();
                            ArrayList<String> mProvincesListId = new ArrayList<>();
                            // A body such as
                            // [{"areaname":"A","areaid":"11"},{"areaname":"B","areaid":"12"}]
                            // yields names [A, B] and ids [11, 12]; the two lists stay
                            // index-aligned, which is how a chosen name maps back to its id. A
                            // missing key makes getString throw, which drops the whole list.
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mProvincesList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                mProvincesListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                            }
                            // The helper gets the province name view and its id partner tvForIdP;
                            // later handlers read the chosen province id back from tvForIdP.
                            CityDialogHelper.getCity1(AddAddressActivity.this, mProvincesList, mProvincesListId, tvProvince, tvForIdP, tvCity, tvCounty, tvCommunity, 1);
                            // Lower levels are blanked so that a city chosen under an earlier
                            // province cannot pass the save checks alongside a new province.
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
                // The trimmed-length test also rejects a whitespace-only label; without a province
                // there is no parent id to query.
                if (tvProvince.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                } else {
                    // ProvinceId is captured here, not when the province is picked, so it holds
                    // whichever province id was current the last time the city list was opened;
                    // save() sends this value.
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
                                CityDialogHelper.getCity2(AddAddressActivity.this, mCityList, mCityListId, tvCity, tvForIdCity, tvCounty, tvCommunity, 1);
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
                    // CityId is captured the same way, at the moment the county list is requested,
                    // and save() sends it unchanged.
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
                                CityDialogHelper.getCity3(AddAddressActivity.this, mCountyList, mCountyListId, tvCounty, tvForIdCounty, tvCommunity, 1);
                                tvCommunity.setText("");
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
                    // Picking a community is optional for saving, and save() re-reads the county
                    // id anyway, so this copy serves only the community request.
                    CountyId = tvForIdCounty.getText().toString();
                    HttpApi.getCommunity(CountyId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.print("小区id==" + s);
                            try {
                                ArrayList<String> mCommunityList = new ArrayList<>();
                                ArrayList<String> mCommunityListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    mCommunityList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                    mCommunityListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                                }
                                // The community choice is shown in tvCommunity and
                                // tvForIdCommunity; the save checks below do not require it.
                                CityDialogHelper.getCity4(AddAddressActivity.this, mCommunityList, mCommunityListId, tvCommunity, tvForIdCommunity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.save:
                // Checks run in the order province, city, county, then street detail; the first
                // empty one shows a toast and stops. Name and phone are not checked here, so they
                // can be sent empty.
                if (tvProvince.getText().equals("")) {
                    Toast.makeText(AddAddressActivity.this, "请选择省", Toast.LENGTH_SHORT).show();
                } else {
                    if (tvCity.getText().equals("")) {
                        Toast.makeText(AddAddressActivity.this, "请选择市", Toast.LENGTH_SHORT).show();
                    } else {
                        if (tvCounty.getText().equals("")) {
                            Toast.makeText(AddAddressActivity.this, "请选择区", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(address.getText().toString())) {
                                Toast.makeText(AddAddressActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                            } else {
                                save();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void save() {
        // Re-reading the county id here keeps it matched to the current county label even when the
        // community list was never opened.
        CountyId = tvForIdCounty.getText().toString();
        xingming = name.getText().toString().trim();
        number = phone.getText().toString().trim();
        // Gson turns the map into one flat JSON object, for example
        // {"provinceid":"11","cityid":"1101",...}, which is posted as the single form field data.
        HashMap<String, String> map = new HashMap<>();
        map.put("provinceid", ProvinceId);
        map.put("cityid", CityId);
        map.put("areaid", CountyId);
        map.put("person_address", address.getText().toString());
        // defaultVal is always sent as "1" from this screen.
        map.put("defaultVal", "1");
        map.put("person_name", xingming);
        map.put("person_tel", number);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        OkGo.post("http://203.0.113.10/app/yongpinmallAddressManage?action=addCustAddress")
                .params("data", str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("添加地址==" + response);
                        // Success counts only when the body is exactly the JSON string "true",
                        // quotes included. Any other reply leaves the screen open with no message.
                        if (s.equals("\"true\"")) {
                            finish();
                            Toast.makeText(AddAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
