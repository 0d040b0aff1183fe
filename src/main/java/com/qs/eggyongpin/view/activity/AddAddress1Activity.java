/*
 * Lets the user enter a delivery address and posts it to the shop server. The address has a name,
 * a phone, a province, city, county and community region chain, and a street detail. Each region
 * level is picked in a CityDialogHelper dialog filled from an HttpApi lookup keyed by the id of
 * the level above. The helper gets a label view and an id view for each level, and onClick later
 * reads the chosen id back from that id view as text. Saving checks the form, packs the fields
 * into a map that Gson serializes, and closes the screen only on the server's success reply.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
import android.os.Bundle;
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
import com.lzy.okgo.request.PostRequest;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.utils.CityDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class AddAddress1Activity extends Activity implements View.OnClickListener{

private RelativeLayout fanhui;
    private String  flag="1";
    private EditText name,phone,address;
    private LinearLayout mProvince,mCity,mCounty,mCommunity,mHeader;
    /**
     * Each tvForId* view pairs with the label view of the same level and holds the selected area's
     * id as text; the next picker reads its parent id from it.
     */
    private TextView tvProvince,tvCity,tvCounty,tvCommunity,tvHeader,tvForIdP,tvForIdCity,tvForIdCounty,tvForIdCommunity,tvForIdHeader;
    private ToggleButton togbtn;
    private Button baocun;
    private String  firstId="",secondId="",thredId="";
    /**
     * Region ids sent on save: ProvinceId is set only when the city picker opens, CityId only when
     * the county picker opens, and CountyId is read again when the request is built.
     */
    private String ProvinceId = "", CityId = "", CountyId = "", CommunityId = "", HeaderId = "";
    private ArrayList<HashMap<String, String>> mList;
/**
 * Trimmed name and phone captured when a save request is built.
 */
private String xingming,number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address1);
        // Must run before anything else, because it binds the views and listeners that onClick and
        // every network callback use.
        initView();


        // Runs asynchronously; nothing else on this screen waits for its result.
        getInfo();

    }



    /**
     * Binds every view by id and registers this activity as the click listener for the back row,
     * the region rows and the save button; a click on the header row (lly_header) reaches the
     * default branch of onClick and does nothing.
     */
    private void initView() {
        fanhui = (RelativeLayout)findViewById(R.id.fanhui);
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
        baocun = (Button)findViewById(R.id.save);

        fanhui.setOnClickListener(this);
        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mCounty.setOnClickListener(this);
        mCommunity.setOnClickListener(this);
        mHeader.setOnClickListener(this);
        baocun.setOnClickListener(this);


    }

    /**
     * Posts with no parameters to the personal-info action and parses the body as a JSON array; a
     * body that is not a JSON array is caught and only its stack trace is printed.
     */
    private void getInfo() {
        String url1 = "http://203.0.113.10/shopapp/yongpinpersonal?action=getPersonalInfo";

        OkGo.post(url1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息=="+s);
                        try {
                            JSONArray array = new JSONArray(s);
                            for (int i = 0; i<array.length();i++){
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Dispatches by view id. The region cases form a chain: each one requires the parent level's
     * label to be non-blank, copies the parent's id from its id view into a field, and then
     * requests the children of that id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.lly_province:
                // The province list is the top level, so it needs no parent id.
                HttpApi.getProvince(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Two parallel lists, with the name and the id of one area at the same
                            // index; for example, element 0 {areaname: A, areaid: 11} puts A at
                            // names[0] and 11 at ids[0].
                            ArrayList<String> mProvincesList = new ArrayList<>();
                            ArrayList<String> mProvincesListId = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mProvincesList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                mProvincesListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                            }
                            CityDialogHelper.getCity1(AddAddress1Activity.this, mProvincesList, mProvincesListId, tvProvince, tvForIdP, tvCity, tvCounty, tvCommunity,1);
                            // Clears the lower-level labels so that a city, county or community
                            // picked under an earlier province is not shown with the new one.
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
                // Blocks the city picker until a province name is shown; trim makes a label
                // holding only whitespace count as empty.
                if (tvProvince.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The only place ProvinceId is set, so the saved id is the one captured the last
                // time the city picker was opened.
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
                            CityDialogHelper.getCity2(AddAddress1Activity.this, mCityList, mCityListId, tvCity, tvForIdCity, tvCounty, tvCommunity,1);
                            // Same clearing as in the province case, one level down: only county
                            // and community are reset.
                            tvCounty.setText("");
                            tvCommunity.setText("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.lly_county:
                if (tvCity.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Likewise, CityId is set only here, when the county picker opens.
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
                            CityDialogHelper.getCity3(AddAddress1Activity.this, mCountyList, mCountyListId, tvCounty, tvForIdCounty, tvCommunity,1);
                            // Only the community label sits below the county, so it is the only
                            // one cleared.
                            tvCommunity.setText("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.lly_community:
                if (tvCounty.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请先选择县", Toast.LENGTH_SHORT).show();
                    return;
                }
                // addressRequest later overwrites this value by reading the same id view again at
                // save time.
                CountyId = tvForIdCounty.getText().toString();
                HttpApi.getCommunity(CountyId, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("小区id=="+s);
                        try {
                            ArrayList<String> mCommunityList = new ArrayList<>();
                            ArrayList<String> mCommunityListId = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mCommunityList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                mCommunityListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                            }

                            // Last level, so there are no lower labels to clear; the chosen
                            // community id goes into tvForIdCommunity and is not part of the saved
                            // payload.
                            CityDialogHelper.getCity4(AddAddress1Activity.this, mCommunityList, mCommunityListId, tvCommunity, tvForIdCommunity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // Checks run in order and stop at the first failure, each with its own toast: name,
            // phone, province, city, county, then detailed address. A community is not required.
            case R.id.save:
                if (name.getText().toString().trim().equals("")) {
                    Toast.makeText(AddAddress1Activity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;

                }

                if (phone.getText().toString().trim().equals("")) {
                    Toast.makeText(AddAddress1Activity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;

                }

                // The region labels are compared with "" without trimming, unlike the name and
                // phone fields.
                if (tvProvince.getText().equals("")) {
                    Toast.makeText(AddAddress1Activity.this, "请选择省", Toast.LENGTH_SHORT).show();
                    return;

                }

                if (tvCity.getText().equals("")) {
                    Toast.makeText(AddAddress1Activity.this, "请选择市", Toast.LENGTH_SHORT).show();
                    return;

                }
                if (tvCounty.getText().equals("")) {
                    Toast.makeText(AddAddress1Activity.this, "请选择区", Toast.LENGTH_SHORT).show();
                    return;

                }

                if (TextUtils.isEmpty(address.getText().toString().trim())) {

                    Toast.makeText(AddAddress1Activity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;

                }



                // Reached only when every check above has passed.
                addressRequest();

                break;
            default:
                break;
        }
    }

    /**
     * Builds the payload from current state: the county id and the name, phone and address texts
     * are read fresh and trimmed. The province and city ids come from the fields set when their
     * child pickers were opened, and defaultVal is always "1".
     */
    private void addressRequest() {
        CountyId = tvForIdCounty.getText().toString();
        xingming= name.getText().toString().trim();
        number=  phone.getText().toString().trim();

        HashMap<String , String > map = new HashMap<>();

        map.put("provinceid",ProvinceId);
        map.put("cityid",CityId);
        map.put("areaid",CountyId);
        map.put("person_address",address.getText().toString().trim());
        map.put("person_name",name.getText().toString().trim());
        map.put("person_tel",phone.getText().toString().trim());
        map.put("defaultVal","1");

        Gson gson = new Gson();

        // Produces one JSON object string such as {"provinceid":"11","cityid":"1101",...}, with
        // keys in HashMap iteration order; it is sent as the single form parameter named data.
        String str = gson.toJson(map);


        String url = "http://203.0.113.10/shopapp/yongpinmallAddressManage?action=addCustAddress";
        PostRequest request = OkGo.post(url);
        request.params("data",str);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Any body other than the exact quoted true, such as "false" or an error page,
                // leaves the form open with no message.
                System.out.print("添加地址=="+response);
                // 服务端成功时返回带引号的 "true"
                if(s.equals("\"true\"")){
                   finish();
                    Toast.makeText(AddAddress1Activity.this, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }

            // Network and HTTP failures go only to the base StringCallback handler; this activity
            // shows no message and keeps the form open.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * Builds the same request as addressRequest, except that the address text is sent untrimmed
     * and the stored xingming and number fields supply the name and phone; it defines no error
     * handler.
     */
    private void save() {

            CountyId = tvForIdCounty.getText().toString();
            String url = "http://203.0.113.10/shopapp/yongpinmallAddressManage?action=addCustAddress";
            xingming= name.getText().toString().trim();
            number=  phone.getText().toString().trim();

        HashMap<String , String > map = new HashMap<>();

        map.put("provinceid",ProvinceId);
        map.put("cityid",CityId);
        map.put("areaid",CountyId);
        map.put("person_address",address.getText().toString());
        map.put("defaultVal","1");
        map.put("person_name",xingming);
        map.put("person_tel",number);

        Gson gson = new Gson();

        String str = gson.toJson(map);



        PostRequest request = OkGo.post(url);
        request.params("data",str);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.print("添加地址=="+response);
                if(s.equals("\"true\"")){
                    finish();
                    Toast.makeText(AddAddress1Activity.this, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }



}
