/*
 * Shows the user's saved addresses in a pull-to-refresh list and, when one is tapped, returns that
 * address to the caller as result data under result code 99. getAddress posts a search request,
 * turns the JSON array reply into one map of strings per address and builds a fresh adapter each
 * time. It is called from onCreate, onResume, both refresh gestures and message 5 of the handler
 * it creates, so returning from the add screen reloads the list. The list field and the adapter
 * are replaced as a whole by every successful load.
 */
package com.qs.eggyongpin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.Address1Adapter;
import com.qs.eggyongpin.widgets.custom.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManagement1Activity extends Activity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ImageView fanhui;
    private TextView tv_add;
    private String custname, phone;
    private TextView add;
    private RecyclerView recycleView;
    private String isdefault, id;
    /**
     * onItemClick writes the chosen address and its three ids into these fields; the province,
     * city and area it sends are locals, not these fields.
     */
    private String provinceid , cityid , areaid, address, province, city, area;
    private String village, villageid;
    /**
     * Null until the first successful reply; each reply assigns a brand new list, which the item
     * click then reads by position.
     */
    private List<Map<String, Object>> addlist = null;
    private Address1Adapter addressAdapter;
    /**
     * Null until a load finishes; it is assigned only after that load's adapter has been built, so
     * it reaches adapters made by later loads.
     */
    private Handler mHandler;
    private PullToRefreshView mPullToRefreshView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management1);
        initView();
        // onResume also runs right after onCreate, so a first launch sends this request and then a
        // second one; each reply rebuilds the list.
        getAddress();
    }

    private void initView() {

        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_add = (TextView) findViewById(R.id.tv_add);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        add = (TextView) findViewById(R.id.add);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        fanhui.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        add.setOnClickListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, AddAddress1Activity.class);
                startActivity(intent);
                break;
            // Same target as the tv_add branch: both views open the add-address screen without
            // expecting a result.
            case R.id.add:
                Intent intent1 = new Intent(this, AddAddress1Activity.class);
                startActivity(intent1);
                break;
        }
    }


    public void getAddress() {
        OkGo.post("http://203.0.113.10/app/yongpinmyorder?action=searchAddress")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.print("地址查询==" + s);
                        try {
                            // A new list per reply, so addresses never pile up across reloads; an
                            // empty JSON array gives an empty list and an empty adapter.
                            addlist = new ArrayList<Map<String, Object>>();
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                // getString throws JSONException when a key is absent; the catch
                                // below then prints the trace and the RecyclerView keeps whatever
                                // adapter it already had. Numeric values come back as their text.
                                map.put("provinceid", jsonObject.getString("provinceid"));
                                map.put("cityid", jsonObject.getString("cityid"));
                                map.put("areaid", jsonObject.getString("areaid"));
                                map.put("custid", jsonObject.getString("custid"));
                                map.put("address", jsonObject.getString("address"));
                                map.put("isdefault", jsonObject.getString("isdefault"));
                                map.put("id", jsonObject.getString("id"));
                                map.put("province", jsonObject.getString("province"));
                                map.put("city", jsonObject.getString("city"));
                                map.put("area", jsonObject.getString("area"));
                                // The server's receivename and receivephone are stored under
                                // custname and phone, the keys the item click reads back into the
                                // result.
                                map.put("custname", jsonObject.getString("receivename"));
                                map.put("name", jsonObject.getString("name"));
                                map.put("phone", jsonObject.getString("receivephone"));
                                addlist.add(map);
                            }
                            // mHandler at this point is the handler made by the previous load, or
                            // null on the first load.
                            addressAdapter = new Address1Adapter(AddressManagement1Activity.this, addlist, mHandler);
                            recycleView.setAdapter(addressAdapter);
                            // Message 5 reloads from the server and notifies the adapter current
                            // at that moment; the reload then installs a new adapter when its
                            // reply comes.
                            mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 5:
                                            getAddress();
                                            addressAdapter.notifyDataSetChanged();
                                            break;
                                    }

                                }
                            };
                            addressAdapter.setOnItemClickListener(new Address1Adapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Every value in the map was stored as a String, so toString
                                    // returns it unchanged.
                                    address = addlist.get(position).get("address").toString();
                                    provinceid = addlist.get(position).get("provinceid").toString();
                                    cityid = addlist.get(position).get("cityid").toString();
                                    areaid = addlist.get(position).get("areaid").toString();
                                    String province = addlist.get(position).get("province").toString();
                                    String city = addlist.get(position).get("city").toString();
                                    String area = addlist.get(position).get("area").toString();
                                    // This Intent is never started; it only carries the extras
                                    // back through setResult, and the screen that launched this
                                    // one receives them with result code 99.
                                    Intent intent = new Intent(AddressManagement1Activity.this, SubmitOrderActivity.class);
                                    intent.putExtra("address",address);
                                    intent.putExtra("provinceid",provinceid);
                                    intent.putExtra("cityid",cityid);
                                    intent.putExtra("areaid",areaid);
                                    intent.putExtra("province",province);
                                    intent.putExtra("city",city);
                                    intent.putExtra("area",area);
                                    intent.putExtra("custname", addlist.get(position).get("custname").toString());
                                    intent.putExtra("phone", addlist.get(position).get("phone").toString());
                                    setResult(99, intent);
                                    finish();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 1000 ms delay the reload is sent and the footer indicator ends at once, before
        // the new reply arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Message 1 ends the footer refresh through the handler below, on the main thread;
                // the direct call two lines later ends it as well.
                handler.sendEmptyMessage(1);
                getAddress();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The header path also sends message 1, which ends the footer state; the header
                // state itself ends two lines below.
                handler.sendEmptyMessage(1);
                getAddress();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Ignores msg.what: any message ends the footer refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 加载完一次数据后，设置数据刷新完毕。务必在主线程中执行
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the front, for example after adding an address.
        getAddress();
    }

}
