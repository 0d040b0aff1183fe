/*
 * Lists the user's saved addresses for viewing and managing, and reloads them each time the screen
 * returns to the front. The layout comes from getContentView, and initWidget binds the views and
 * sends the first request. getAddress posts the search request, maps each JSON object to a map of
 * strings and installs a new adapter over the list. The back view closes the screen and both add
 * views open the add-address screen.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.AddressAdapter;
import com.qs.eggyongpin.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManagementActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout fanhui;
    private TextView tv_add;
    private Button add;
    private RecyclerView recycleView;
    private String biaoshi;
    private List<Map<String, Object>> addlist = null;
    private AddressAdapter addressAdapter;
    /**
     * Static reference to the last instance that ran initWidget, so other code can reach it;
     * nothing here clears it.
     */
    public static Activity instance = null;
    @Override
    protected void initWidget() {
        super.initWidget();
        instance = this;
        initView();
        getAddress();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_address_management;

    }

    private void initView() {

        fanhui = (RelativeLayout) findViewById(R.id.fanhui);
        tv_add = (TextView) findViewById(R.id.tv_add);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        add = (Button) findViewById(R.id.add);
        fanhui.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        add.setOnClickListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.add:
                Intent intent1 = new Intent(this, AddAddressActivity.class);
                startActivity(intent1);
                break;
        }
    }


    private void getAddress() {
        OkGo.post("http://203.0.113.10/app/yongpinmyorder?action=searchAddress")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Prints the Response object, not the body s that is parsed below.
                        System.out.print("地址查询==" + response);
                        try {
                            // A new list per reply replaces the previous one, so reloads do not
                            // duplicate entries; an empty array yields an empty adapter.
                            addlist = new ArrayList<Map<String, Object>>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                // receivename and receivephone are stored under the keys custname
                                // and phone.
                                map.put("custname", jsonObject.getString("receivename"));
                                map.put("phone", jsonObject.getString("receivephone"));
                                map.put("provinceid", jsonObject.getString("provinceid"));
                                map.put("cityid", jsonObject.getString("cityid"));
                                map.put("areaid", jsonObject.getString("areaid"));
                                // Any absent key makes getString throw; the catch then prints the
                                // trace and the screen keeps its previous adapter.
                                map.put("custid", jsonObject.getString("custid"));
                                map.put("address", jsonObject.getString("address"));
                                map.put("isdefault", jsonObject.getString("isdefault"));
                                map.put("id", jsonObject.getString("id"));
                                map.put("province", jsonObject.getString("province"));
                                map.put("city", jsonObject.getString("city"));
                                map.put("area", jsonObject.getString("area"));
                                addlist.add(map);
                            }
                            // A new adapter for each successful reply, built over the list just
                            // filled.
                            addressAdapter = new AddressAdapter(AddressManagementActivity.this, addlist);
                            recycleView.setAdapter(addressAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the call in initWidget, this means the list can be requested more than
        // once as the screen first appears.
        getAddress();
    }

}
