/*
 * Collects a recipient name, phone and a four-level location (province, city, county, then a
 * business point), then sends an exchange request for the order passed in the intent. initWidget
 * reads the order number, binds the views and prefills name and phone from a personal-info
 * request. Each location row opens a dialog whose list is fetched from the server using the id
 * chosen at the level above, so the rows must be picked top-down. Choosing an entry stores its id,
 * shows its name and blanks the lower levels and the address field. Save checks that all five
 * texts are filled, posts the order number and business id as JSON, and on success refreshes the
 * exchange order list and closes.
 */
package com.qs.eggyongpin.integral.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.CitySelectAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.refresh.utils.TDevice;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择收货地址并兑换
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Public so other classes can reach the chosen location texts through the static instance; the
     * visible text is also the gate each lower row checks before it will open.
     */
    public TextView tvProvince;
    public TextView tvCity;
    public TextView tvCounty;
    public TextView tvCommunity;
    public EditText address;
    private Button baocun;
    private EditText name;
    private EditText phone;
    private TextView tvForIdP;
    private TextView tvForIdCity;
    private TextView tvForIdCounty;
    private TextView tvForIdCommunity;
    private LinearLayout mProvince;
    private LinearLayout mCity;
    private LinearLayout mCommunity;
    private LinearLayout mCounty;
    /**
     * Set to the latest created screen in initWidget and never cleared here, so it points at the
     * most recent instance even after that one finishes.
     */
    public static SelectAddressActivity instance;
    /**
     * Both are re-inflated each time a list dialog opens, so they only ever hold the list of the
     * last dialog shown.
     */
    RecyclerView mCityRecyclerView;
    View mCityView;
    /**
     * Ids of the chosen levels, empty until picked; they are the parent keys sent when loading the
     * next level's list.
     */
    private String ProvinceId = "";
    private String CityId = "";
    private String CountyId = "";
    private String CommunityId = "";
    private String HeaderId="";
    private String xingming;
    private String number;
    private ArrayList<HashMap<String, String>> mList;
    /**
     * Holds the dialog shown last; each item click calls dismiss on this field, which works
     * because every list is assigned here just before show.
     */
    AlertDialog dialog;
    /**
     * Order number from the starting intent, sent unchanged as "orderno" on save; it stays null if
     * the intent lacks that extra.
     */
    private String orderNo;
    /**
     * Id of the chosen business entry, set only by the fourth-level dialog and sent as "buniessid"
     * on save; null until one is picked.
     */
    private String buniessid;

    @Override
    protected int getContentView() {
        // Layout supplying every view id bound in initView.
        return R.layout.integral_activity_add_address;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Published before anything else so code reached through the static field sees this screen
        // while its requests are still running.
        instance = this;
        orderNo = getIntent().getStringExtra("orderno");
        // Views must be bound before getInfo, because its callback writes into name and phone.
        initView();
        getInfo();
    }

    //初始化界面
    private void initView() {
        address = (EditText) findViewById(R.id.et_address);
        name = (EditText) findViewById(R.id.et_name);
        phone = (EditText) findViewById(R.id.et_phone);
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
        baocun = (Button) findViewById(R.id.save);

        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mCounty.setOnClickListener(this);
        mCommunity.setOnClickListener(this);
        baocun.setOnClickListener(this);
    }



    //请求信息
    private void getInfo() {
        // Posts with no parameters and expects a JSON array of objects with "name" and "phone".
        String url="http://203.0.113.10/aichongyaoye/yongpinpersonal?action=getPersonalInfo";
        OkGo.post(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("个人信息=="+s);
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Each element overwrites the fields and text boxes, so with two
                            // elements the second one's name and phone are what remain on screen.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                xingming = jsonArray.getJSONObject(i).getString("name");
                                number = jsonArray.getJSONObject(i).getString("phone");
                                name.setText(xingming); //姓名
                                phone.setText(number); //电话号码
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The four row cases share one pattern: fetch list, build parallel name and id lists, show
        // them in a sized dialog, and store the pick.
        switch (v.getId()) {
            case R.id.lly_province:
                HttpApi.getProvince(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Names and ids are added in the same loop, so index i in both lists
                            // refers to the same area, which the adapter relies on to hand back a
                            // matching pair on click.
                            ArrayList<String> mProvincesList = new ArrayList<>();
                            ArrayList<String> mProvincesListId = new ArrayList<>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i =0;i<jsonArray.length();i++){
                                mProvincesList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                mProvincesListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                            }

                            // A fresh view is inflated for every dialog because a view already
                            // attached to a previous dialog cannot be given to a new one.
                            mCityView = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.dialog_recyclerview_city, null, false);
                            mCityRecyclerView = (RecyclerView) mCityView.findViewById(R.id.rv_city);
                            CitySelectAdapter provincesAdapter = new CitySelectAdapter(SelectAddressActivity.this,mProvincesListId,mProvincesList);
                            mCityRecyclerView.setAdapter(provincesAdapter);
                            //设置布局管理器
                            mCityRecyclerView.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));
                            //设置点击事件
                            provincesAdapter.setOnItemClickLitener(new CitySelectAdapter.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position, String areaId, String areaName) {
                                    // Closes the list before updating state; the chosen id and
                                    // name come from the adapter, not from the position.
                                    dialog.dismiss();
                                    // Only the province id is replaced; the lower ids keep old
                                    // values, but their texts are cleared, which blocks the lower
                                    // rows until they are picked again.
                                    ProvinceId=areaId;
                                    tvProvince.setText(areaName);
                                    // Clearing the lower levels and address forces a full
                                    // re-selection, since save refuses any empty one.
                                    tvCity.setText("");
                                    tvCounty.setText("");
                                    tvCommunity.setText("");
                                    address.setText("");
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                            AlertDialog.Builder builder = new AlertDialog.Builder(SelectAddressActivity.this);
                            builder.setView(mCityView);
                            dialog = builder.create();
                            // Outside touches do not close the list, so the user leaves it by
                            // choosing an entry or via the system back action.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // Size must be changed after show, because the window attributes apply
                            // to the window created when the dialog is shown.
                            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                            // Width is 80% and height 70% of the screen, truncated by the int
                            // cast; on a 1080 by 1920 screen that gives 864 by 1344 pixels.
                            attributes.width = (int) (TDevice.getScreenWidth()*0.8);
                            attributes.height=(int) (TDevice.getScreenHeight()*0.7);
                            dialog.getWindow().setAttributes(attributes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.lly_city:
                // Trimmed so a province text of only spaces counts as not chosen; the toast asks
                // to pick a province first and no request is made.
                if(tvProvince.getText().toString().trim().length()==0){
                    Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // The request is keyed by the stored province id, so the city list always
                    // follows the last province picked.
                    HttpApi.getCity(ProvinceId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                ArrayList<String> mCityList = new ArrayList<>();
                                ArrayList<String> mCityListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i =0;i<jsonArray.length();i++){
                                    mCityList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                    mCityListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                                }

                                mCityView = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.dialog_recyclerview_city, null, false);
                                mCityRecyclerView = (RecyclerView) mCityView.findViewById(R.id.rv_city);
                                CitySelectAdapter provincesAdapter = new CitySelectAdapter(SelectAddressActivity.this,mCityListId,mCityList);
                                mCityRecyclerView.setAdapter(provincesAdapter);
                                //设置布局管理器
                                mCityRecyclerView.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));
                                //设置点击事件
                                provincesAdapter.setOnItemClickLitener(new CitySelectAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position, String areaId, String areaName) {
                                        dialog.dismiss();
                                        // A new city blanks county, business and address, but the
                                        // province stays as chosen.
                                        CityId=areaId;
                                        tvCity.setText(areaName);
                                        tvCounty.setText("");
                                        tvCommunity.setText("");
                                        address.setText("");
                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                });
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectAddressActivity.this);
                                builder.setView(mCityView);
                                dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                attributes.width = (int) (TDevice.getScreenWidth()*0.8);
                                attributes.height=(int) (TDevice.getScreenHeight()*0.7);
                                dialog.getWindow().setAttributes(attributes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.lly_county:
                // Same gate one level down: a county list is fetched only when a city name is
                // showing.
                if(tvCity.getText().toString().trim().length()==0){
                    Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // Counties are loaded by the stored city id and shown with the same dialog
                    // setup as the upper levels.
                    HttpApi.getCounty(CityId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                ArrayList<String> mCountyList = new ArrayList<>();
                                ArrayList<String> mCountyListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i =0;i<jsonArray.length();i++){
                                    mCountyList.add(jsonArray.getJSONObject(i).getString("areaname"));
                                    mCountyListId.add(jsonArray.getJSONObject(i).getString("areaid"));
                                }

                                mCityView = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.dialog_recyclerview_city, null, false);
                                mCityRecyclerView = (RecyclerView) mCityView.findViewById(R.id.rv_city);
                                CitySelectAdapter provincesAdapter = new CitySelectAdapter(SelectAddressActivity.this,mCountyListId,mCountyList);
                                mCityRecyclerView.setAdapter(provincesAdapter);
                                //设置布局管理器
                                mCityRecyclerView.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));
                                //设置点击事件
                                provincesAdapter.setOnItemClickLitener(new CitySelectAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position, String areaId, String areaName) {
                                        dialog.dismiss();
                                        // Keeps the county id, which is the key for the business
                                        // list opened from the next row.
                                        CountyId=areaId;
                                        tvCounty.setText(areaName);
                                        tvCommunity.setText("");
                                        address.setText("");
                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                });
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectAddressActivity.this);
                                builder.setView(mCityView);
                                dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                attributes.width = (int) (TDevice.getScreenWidth()*0.8);
                                attributes.height=(int) (TDevice.getScreenHeight()*0.7);
                                dialog.getWindow().setAttributes(attributes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.lly_community:
                // Business points are listed only after a county is chosen, using the stored
                // county id.
                if(tvCounty.getText().toString().trim().length()==0){
                    Toast.makeText(this, "请先选择县", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    HttpApi.getShangjia(CountyId, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                ArrayList<String> mCommunityList = new ArrayList<>();
                                ArrayList<String> mCommunityListId = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i =0;i<jsonArray.length();i++){
                                    // This level reads different keys, "businessname" and "id",
                                    // yet reuses the same adapter, so the id passed back on click
                                    // is the business id.
                                    mCommunityList.add(jsonArray.getJSONObject(i).getString("businessname"));
                                    mCommunityListId.add(jsonArray.getJSONObject(i).getString("id"));
                                }
                                mCityView = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.dialog_recyclerview_city, null, false);
                                mCityRecyclerView = (RecyclerView) mCityView.findViewById(R.id.rv_city);
                                CitySelectAdapter provincesAdapter = new CitySelectAdapter(SelectAddressActivity.this,mCommunityListId,mCommunityList);
                                mCityRecyclerView.setAdapter(provincesAdapter);
                                //设置布局管理器
                                mCityRecyclerView.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));
                                //设置点击事件
                                provincesAdapter.setOnItemClickLitener(new CitySelectAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position, String areaId, String areaName) {
                                        dialog.dismiss();
                                        // The clicked id is the value save sends as the business
                                        // id for the exchange.
                                        buniessid = areaId;
                                        tvCommunity.setText(areaName);
                                        // A second request fetches the business detail; its raw
                                        // response body becomes the address text, which save needs
                                        // to be non-empty.
                                        HttpApi.getShangjiaDetail(areaId, new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                address.setText(s);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                });
                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectAddressActivity.this);
                                builder.setView(mCityView);
                                dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                attributes.width = (int) (TDevice.getScreenWidth()*0.8);
                                attributes.height=(int) (TDevice.getScreenHeight()*0.7);
                                dialog.getWindow().setAttributes(attributes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Defers to the base callback's error handling; nothing on screen is
                            // changed when the list request fails.
                            super.onError(call, response, e);
                        }
                    });
                }
                // Runs as soon as the click is handled, so it stores whatever business name the
                // text showed at that moment.
                CommunityId=tvCommunity.getText().toString();
                break;
            case R.id.save: // 保存
                // All checks and the request itself live in save.
                save();
                break;
        }
    }

    //保存
    private void save() {
        // Untrimmed length checks, so a field holding only spaces passes here even though the row
        // gates use trim.
        if(tvProvince.getText().length()!=0&&tvCity.getText().length()!=0&&tvCounty.getText().length()!=0&&
                tvCommunity.getText().length()!=0&&address.getText().length()!=0){

            // The two values are packed into one JSON object with keys "orderno" and "buniessid"
            // and sent as a single "params" form field; a null value is left out by Gson's default
            // settings.
            HashMap<String, String> map = new HashMap<>();
            map.put("orderno",orderNo);
            map.put("buniessid",buniessid);
            Gson gson = new Gson();
            String data = gson.toJson(map);
            OkGo.post("http://203.0.113.10/aichongyaoye/yongpinchangezoneServlet?action=lijiduihuan")
                    .params("params", data)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Success requires the body to be exactly the quoted JSON string true,
                            // six characters including the quotes; a bare true or any other body
                            // shows the failure toast.
                            if(s.equals("\"true\"")){
                                Toast.makeText(SelectAddressActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                                // Reloads the exchange order list through that screen's static
                                // method, so the list reflects the exchange when this screen
                                // closes.
                                ExchangeOrderActivity.getList();
                                // Finishes only on success; on failure the screen stays so the
                                // user can retry with the same choices.
                                finish();
                            }else{
                                Toast.makeText(SelectAddressActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }else{
            // Shown when any of the five texts is empty, and no request is sent.
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        }
    }
}
