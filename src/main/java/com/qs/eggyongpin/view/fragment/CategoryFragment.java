/*
 * Drives the category screen: a grid of first-level categories loaded from the server, a
 * three-column list of items for a chosen category, a search box and a QR scanner. Static fields
 * hold the fragment, the grid and the adapters, so the static methods work only after initWidget
 * has run. Each category load goes through HttpApi.FirstCategoryList, binds the parsed list to the
 * grid and passes the chosen cell's id to getSecondPro. The scanner path checks login, starts
 * CaptureActivity, then in onActivityResult fetches account details and posts them with the
 * scanned text before opening SubmitLoginActivity.
 */
package com.qs.eggyongpin.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.adapter.BaseAdapter;
import com.qs.eggyongpin.adapter.CategoryFirstMenuAdapter;
import com.qs.eggyongpin.adapter.CategorySecondmenuNewAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.bean.Fenlei_item;
import com.qs.eggyongpin.bean.PetProListBean;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.activity.SubmitLoginActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分类
 */
public class CategoryFragment extends BaseFragment {


    public static CategorySecondmenuNewAdapter adaptertwo;
    /**
     * Set in initWidget; the static methods take their context, activity and views from it, so
     * calling them earlier throws NullPointerException.
     */
    public static CategoryFragment instance;
    public static CategoryFirstMenuAdapter adapterFirst;
    /**
     * The list last bound by setmGridViewFirst; that method's click listener indexes into it, so
     * it must stay in step with adapterFirst.
     */
    public static ArrayList<Fenlei_item> arrtotol = new ArrayList<Fenlei_item>();
    public static String proid;
    /**
     * Overwritten for each parsed category, so after a parse it holds the last element's id, not
     * the selected one.
     */
    public static String firstId;
    private static RecyclerView mRecyclerView;
    private TextView icSearch;
    private EditText mSearch;
    private ImageView mScanner;
    /**
     * 二维码标记
     */
    private int REQUEST_CODE = 1003;

    public static GridView mGridView;
    /**
     * When "1", initData and getData skip the reload; getData then resets it to "0", so the skip
     * lasts for one getData call.
     */
    public static String flag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Assigned before the grid lookup on the next line, which goes through instance.
        instance = CategoryFragment.this;
        mGridView = (GridView) instance.findView(R.id.main_gridview);
        mScanner = (ImageView) findView(R.id.erweima);
        mScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The body is compared with the JSON string "true", quotes included; any
                        // other body, "false" among them, opens the login screen instead of the
                        // scanner.
                        if (s.equals("\"true\"")) {
                            Intent intent = new Intent(getContext(), CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            LoginActivity.show(getContext());
                        }

                    }
                });

            }
        });
        mSearch = (EditText) findView(R.id.poi_et_search);
        icSearch = (TextView) findView(R.id.img_search);
        icSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length zero is refused, so text of spaces passes here and reaches the extra
                // as an empty string after trim.
                if (mSearch.getText().length() == 0) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), SortActivity.class);
                    // "biaoshi" marks the request as a search, and "pronameLIKE" carries the
                    // trimmed query text.
                    intent.putExtra("biaoshi", "search");
                    intent.putExtra("pronameLIKE", mSearch.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Reloads the first-level list and preselects positionFromPrimary; with 5 categories and
     * position 2, the third cell is highlighted and its second level requested, while with 2
     * categories the highlight is set but no second-level load runs. It binds a local adapter,
     * leaving the static adapterFirst and arrtotol as they were, then calls initData, which,
     * unless flag is "1", requests the list again and rebinds the grid through setmGridViewFirst
     * when that reply arrives.
     */
    public static void fromPrimary(final int positionFromPrimary) {
        HttpApi.FirstCategoryList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Final so the click listener below can index the same list it was built from.
                final ArrayList<Fenlei_item> arrarytotol = new ArrayList<Fenlei_item>();
                try {
                    JSONArray jsonArr = new JSONArray(s);

                    for (int i = 0; i < jsonArr.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        String name = jsonArr.getJSONObject(i).getString("name");
                        firstId = jsonArr.getJSONObject(i).getString("id");
                        Fenlei_item item = new Fenlei_item(name, firstId);
                        arrarytotol.add(item);
                    }

                    final CategoryFirstMenuAdapter adapterFirst = new CategoryFirstMenuAdapter(instance.getContext(), arrarytotol);
                    mGridView.setAdapter(adapterFirst);
                    // The selection is set after setAdapter on the new adapter, and
                    // notifyDataSetChanged redraws the cells with that highlight.
                    adapterFirst.setSeclect(positionFromPrimary);
                    adapterFirst.notifyDataSetChanged();
                    if (arrarytotol.size() > positionFromPrimary) {
                        getSecondPro(arrarytotol.get(positionFromPrimary).getProid());
                    }
                    instance.initData();

                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            adapterFirst.setSeclect(position);
                            adapterFirst.notifyDataSetChanged();

                            getSecondPro(arrarytotol.get(position).getProid());
                        }
                    });

                } catch (JSONException e) {
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Runs the base setup first, then loads the first-level categories unless flag is "1".
        super.initData();
        if (!(flag.equals("1"))) {
            HttpApi.FirstCategoryList(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    ArrayList<Fenlei_item> arrarytotol = new ArrayList<Fenlei_item>();
                    try {
                        JSONArray jsonArr = new JSONArray(s);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            String name = jsonArr.getJSONObject(i).getString("name");
                            firstId = jsonArr.getJSONObject(i).getString("id");
                            Fenlei_item item = new Fenlei_item(name, firstId);
                            arrarytotol.add(item);
                        }
                        // setmGridViewFirst stores the parsed list in arrtotol, so the check below
                        // reads this reply; an empty reply binds an empty grid and loads no second
                        // level.
                        setmGridViewFirst(arrarytotol);
                        //标志位flag为1时不执行这里的加载二级分类
                        if (arrtotol.size() > 0) {
                            getSecondPro(arrtotol.get(0).getProid());
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    /**
     * Static twin of initData, callable from other classes, that also resets flag when it is done.
     */
    public static void getData() {
        if (!(flag.equals("1"))) {
            HttpApi.FirstCategoryList(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    ArrayList<Fenlei_item> arrarytotol = new ArrayList<Fenlei_item>();
                    try {
                        JSONArray jsonArr = new JSONArray(s);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            String name = jsonArr.getJSONObject(i).getString("name");
                            firstId = jsonArr.getJSONObject(i).getString("id");
                            Fenlei_item item = new Fenlei_item(name, firstId);
                            arrarytotol.add(item);
                        }
                        setmGridViewFirst(arrarytotol);
                        //标志位flag为1时不执行这里的加载二级分类
                        if (arrtotol.size() > 0) {
                            getSecondPro(arrtotol.get(0).getProid());
                        }

                    } catch (JSONException e) {
                    }
                }
            });
        }
        // Runs at once after the request is queued, not after its reply, so it clears the flag
        // before the reload finishes.
        flag = "0";
    }

    /**
     * Replaces both the stored list and the grid's adapter; no cell is preselected, so the
     * highlight is whatever the new adapter shows by default.
     */
    public static void setmGridViewFirst(ArrayList<Fenlei_item> arrarytotol) {

        arrtotol = arrarytotol;
        adapterFirst = new CategoryFirstMenuAdapter(instance.getContext(), arrarytotol);
        mGridView.setAdapter(adapterFirst);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                adapterFirst.setSeclect(position);
                adapterFirst.notifyDataSetChanged();

                // Reads arrtotol at click time, so a tap resolves against whatever list was bound
                // last.
                getSecondPro(arrtotol.get(position).getProid());
            }
        });
    }


    /**
     * Binds second-level items to the RecyclerView, looked up again on each call; tapping an item
     * opens ProDetailActivity with that item's type.
     */
    public static void setmRecyclerView(final ArrayList<PetProListBean> arraryTwo) {
        mRecyclerView = (RecyclerView) instance.findView(R.id.recyclerview);
        if (arraryTwo.size() > 0) {
        }
        adaptertwo = new CategorySecondmenuNewAdapter(instance.getContext(), arraryTwo);
        adaptertwo.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(instance.getActivity(), ProDetailActivity.class);
                intent.putExtra("type", arraryTwo.get(position).getType());
                instance.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adaptertwo);

        // Three columns per row, so 7 items take 3 rows: 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(instance.getContext(), 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void setPosition() {
        // Always scrolls to the third cell, position 2, whatever the data.
        mGridView.setSelection(2);
    }

    /*
        加载二级分类
     */
    public static void getSecondPro(String proid) {

        // Sends proid to HttpApi.SecondCategoryList; the reply goes to the onSuccess handler
        // below.
        HttpApi.SecondCategoryList(proid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE) {
            // A null result intent or a bundle without extras ends handling with no message.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 carries the decoded text and 2 shows a failure toast; any
                // other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    final String result = bundle.getString("result_string");

                    // The first request takes no parameters and returns a JSON array of account
                    // records.
                    OkGo.post("http://203.0.113.10/aichongyaoye/yongpinpersonal?action=getPersonalInfo")
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        String accountname = "";
                                        String password = "";
                                        JSONArray jsonArray = new JSONArray(s);
                                        // Each pass overwrites both values, so the last record
                                        // wins; an empty array leaves both as empty strings.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            accountname = jsonArray.getJSONObject(i).getString("accountname");
                                            password = jsonArray.getJSONObject(i).getString("password");
                                        }

                                        String url = "http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=saomaMallLogin";
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("accountname", accountname);
                                        map.put("password", password);
                                        map.put("uuid", result);
                                        // Gson turns the three-entry map into one JSON object
                                        // string, which is sent as the single form field "params".
                                        Gson gson = new Gson();
                                        final String jsonString = gson.toJson(map);
                                        // Final copies so the inner callback can capture the
                                        // account values.
                                        final String finalAccountname = accountname;
                                        final String finalPassword = password;
                                        OkGo.post(url)
                                                .params("params", jsonString)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        System.out.print("信息==" + s);
                                                        // A quoted "false" body shows the user-not-found
                                                        // toast; any other body opens SubmitLoginActivity
                                                        // with the account, password and scanned text as
                                                        // uuid.
                                                        if (s.equals("\"false\"")) {
                                                            Toast.makeText(getContext(), "用户不存在", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Intent intent = new Intent(getContext(), SubmitLoginActivity.class);
                                                            intent.putExtra("accountname", finalAccountname);
                                                            intent.putExtra("password", finalPassword);
                                                            intent.putExtra("uuid", result);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                    } catch (Exception e) {
                                        // Parse and request-building errors are only printed; the
                                        // user sees no message.
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
