/*
 * Shows a product-category screen: a first-level category list from HttpApi.FirstCategoryList
 * fills both a GridView and a scrollable TabLayout bound to a ViewPager, with one inflated page
 * per category. Choosing a tab or grid item calls getSecondPro with that category's id and index,
 * and its response is parsed into Fenlei_items and bound to the RecyclerView inside the page at
 * that index. The pages live in the shared views list, while arrarytotol and arrtotol hold the
 * category list that tab and grid clicks index into. A local broadcast receiver switches pages or
 * reloads categories. A scan button opens a QR capture after a login check, and the scanned text
 * drives a two-step login request.
 */
package com.qs.eggyongpin.view.fragment.newview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qs.eggyongpin.adapter.CategorySecondmenuAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.bean.Fenlei_item;
import com.qs.eggyongpin.bean.Fenlei_items;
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

public class CategoryFragment_new extends BaseFragment {
    public GridView mGridView;
    private RecyclerView mRecyclerView;
    public CategoryFirstMenuAdapter adapterFirst;
    public CategorySecondmenuAdapter adaptertwo;
    public TabLayout tab;
    private ViewPager viewPager;
    PagerAdapter mPagerAdapter;
    private ImageView mScanner;
    private EditText mSearch;
    private TextView icSearch;


    /**
     * Set to this in initWidget; the network callbacks reach context and startActivity through it.
     */
    public CategoryFragment_new instance;
    /**
     * Assigned only in setmGridViewFirst, as the same list object passed in, not a copy; grid
     * clicks wired there and the page-0 load in initData and getData index into it.
     */
    public ArrayList<Fenlei_item> arrtotol = new ArrayList<>();
    /**
     * Null until the first first-level response arrives, then replaced by a new list at the start
     * of each one; getPageTitle and onTabSelected index it by tab or page position.
     */
    private ArrayList<Fenlei_item> arrarytotol;

    private LocalReceiver mReceiver;
    /**
     * Links the startActivityForResult call for CaptureActivity to the check in onActivityResult.
     */
    private int REQUEST_CODE = 1003;

    public String firstId;
    public String proid;
    /**
     * When "1", initData and getData send no request; getData sets it back to "0" either way, so a
     * "1" blocks at most one getData call.
     */
    public String flag = "";
    /**
     * Holds one inflated page per first-level category, in the same order as the tabs and
     * arrarytotol; it only grows, so its index is the page index that setmRecyclerView looks up.
     */
    public ArrayList<View> views = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_new;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        instance = this;
        mGridView = instance.findView(R.id.main_gridview);

        viewPager = findView(R.id.viewpager);
        // Pages come straight from views, so getCount is views.size() and each page object is the
        // view itself, which is why isViewFromObject compares by identity.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();//页卡数
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));//添加页卡
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));//删除页卡
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Needs arrarytotol to have at least as many entries as views, since both are read
                // at the same position.
                return arrarytotol.get(position).getName();
            }
        };
        viewPager.setAdapter(mPagerAdapter);//设置适配器

        tab = findView(R.id.tab);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Links tab selection with the pager's current page, so swiping the pager or tapping a tab
        // moves the other.
        tab.setupWithViewPager(viewPager);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Each selection loads that category's second-level products into the page at the
                // same position, e.g. tab 2 fetches by arrarytotol.get(2)'s id and binds into
                // views.get(2).
                getSecondPro(arrarytotol.get(tabs.getPosition()).getProid(), tabs.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {
            }
        });

        mScanner = (ImageView) findView(R.id.erweima);

        mScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The response body is compared literally with the JSON string "true", quotes
                // included; any other body opens the login screen instead of the scanner.
                HttpApi.cheakIsLogin(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Intent intent;
                        if (s.equals("\"true\"")) {
                            intent = new Intent(getContext(), CaptureActivity.class);
                            // The result comes back to onActivityResult under REQUEST_CODE.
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
            public void onClick(View view) {
                // The check uses the raw length, so a text of only spaces passes and is sent
                // trimmed to an empty string.
                if (mSearch.getText().length() == 0) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), SortActivity.class);
                    // SortActivity receives the mode marker "search" and the trimmed query under
                    // pronameLIKE.
                    intent.putExtra("biaoshi", "search");
                    intent.putExtra("pronameLIKE", mSearch.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloads the first-level list and highlights the given position. It loads products for that
     * position if it exists, then calls initData, which sends a second first-level request. For
     * example, with 3 categories and position 1 it highlights and loads category 1; with position
     * 3 it only highlights.
     */
    public void fromPrimary(int position) {


        HttpApi.FirstCategoryList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                arrarytotol = new ArrayList<>();
                try {
                    JSONArray jsonArr = new JSONArray(s);

                    for (int i = 0; i < jsonArr.length(); i++) {
                        HashMap<String, String> idMap = new HashMap<>();
                        String name = jsonArr.getJSONObject(i).getString("name");
                        // firstId is overwritten on each pass, so after the loop it holds the last
                        // category's id.
                        firstId = jsonArr.getJSONObject(i).getString("id");

                        final Fenlei_item item = new Fenlei_item(name, firstId);
                        arrarytotol.add(item);
                    }

                    // This local adapter shadows the field adapterFirst, so the field keeps
                    // whatever setmGridViewFirst last set.
                    final CategoryFirstMenuAdapter adapterFirst = new CategoryFirstMenuAdapter(instance.getContext(), arrarytotol);
                    mGridView.setAdapter(adapterFirst);
                    adapterFirst.setSeclect(position);
                    adapterFirst.notifyDataSetChanged();
                    // Skips the product load when the position is past the list, e.g. position 5
                    // with 5 categories.
                    if (arrarytotol.size() > position) {
                        getSecondPro(arrarytotol.get(position).getProid(), position);
                    }
                    // Running initData here starts another request, and its response replaces this
                    // grid adapter and click listener with the ones setmGridViewFirst builds.
                    instance.initData();

                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @SuppressLint("NewApi")
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            adapterFirst.setSeclect(position);
                            adapterFirst.notifyDataSetChanged();
                            getSecondPro(arrarytotol.get(position).getProid(), position);
                        }
                    });
                } catch (JSONException e) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (!flag.equals("1")) {
            HttpApi.FirstCategoryList(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    arrarytotol = new ArrayList<>();
                    try {
                        JSONArray jsonArr = new JSONArray(s);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            HashMap<String, String> idMap = new HashMap<>();
                            String name = jsonArr.getJSONObject(i).getString("name");
                            firstId = jsonArr.getJSONObject(i).getString("id");

                            final Fenlei_item item = new Fenlei_item(name, firstId);
                            arrarytotol.add(item);
                            // A page is added only where none stands yet, so running again (as
                            // fromPrimary does) adds no second set of tabs and pages.
                            if (views.size() <= i) {
                                tab.addTab(tab.newTab().setText(item.getName()));
                                LayoutInflater mLi = LayoutInflater.from(getActivity());

                                // Inflated without a parent; instantiateItem adds it to the
                                // pager's container when the page is shown.
                                View view = mLi.inflate(R.layout.fragment_category_new2, null);

                                views.add(view);
                                // Notifying after each added page keeps getCount in step with
                                // views while the loop still runs.
                                mPagerAdapter.notifyDataSetChanged();
                            }
                        }

                        setmGridViewFirst(arrarytotol);
                        if (arrtotol.size() > 0) {
                            // setmGridViewFirst has just made arrtotol the fresh list, so this
                            // loads the first category into page 0 whatever tab is selected.
                            getSecondPro(arrtotol.get(0).getProid(), 0);
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    /**
     * Same fetch as initData but never adds tabs or pages; it only rebinds the grid and reloads
     * page 0, so any new categories beyond the existing pages get no page.
     */
    public void getData() {
        if (!flag.equals("1")) {
            HttpApi.FirstCategoryList(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    arrarytotol = new ArrayList<>();
                    try {
                        JSONArray jsonArr = new JSONArray(s);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            HashMap<String, String> idMap = new HashMap<>();
                            String name = jsonArr.getJSONObject(i).getString("name");
                            firstId = jsonArr.getJSONObject(i).getString("id");

                            final Fenlei_item item = new Fenlei_item(name, firstId);
                            arrarytotol.add(item);
                        }

                        setmGridViewFirst(arrarytotol);
                        if (arrtotol.size() > 0) {
                            getSecondPro(arrtotol.get(0).getProid(), 0);
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }
        // Runs at once, before any response arrives, so the next initData or getData call sends a
        // request again.
        flag = "0";
    }

    /**
     * The parameter shadows the field of the same name; callers pass that field, so arrtotol,
     * arrarytotol and the new adapter all share one list. Grid clicks then load the clicked
     * category into the page with the same index.
     */
    public void setmGridViewFirst(ArrayList<Fenlei_item> arrarytotol) {
        arrtotol = arrarytotol;
        //一级菜单
        adapterFirst = new CategoryFirstMenuAdapter(instance.getContext(), arrarytotol);
        mGridView.setAdapter(adapterFirst);

        //点击gridview的item
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapterFirst.setSeclect(position);
                adapterFirst.notifyDataSetChanged();
                getSecondPro(arrtotol.get(position).getProid(), position);
            }
        });
    }

    /**
     * page must be below views.size(), since it indexes views directly. Each call builds a new
     * adapter and layout manager for that page's RecyclerView and replaces what it showed; the
     * field adaptertwo keeps only the latest adapter.
     */
    public void setmRecyclerView(final ArrayList<Fenlei_items> arraryTwo, int page) {
        mRecyclerView = views.get(page).findViewById(R.id.recyclerview);

        if (arraryTwo.size() > 0) {
        }
        //二级菜单
        adaptertwo = new CategorySecondmenuAdapter(instance.getContext(), arraryTwo);

        adaptertwo.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(instance.getActivity(), ProDetailActivity.class);
                // Reads from the list captured for this page, so each page's clicks open products
                // from the list it was built with, even after other pages reload.
                intent.putExtra("proid", arraryTwo.get(position).getId());
                intent.putExtra("type", arraryTwo.get(position).getType());
                instance.startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(adaptertwo);
        // A span count of 1 lays the products out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(instance.getContext(), 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setPosition() {
        // Asks the grid to select index 2 only; it changes neither adapterFirst's highlight nor
        // the products shown.
        mGridView.setSelection(2);
    }


    //获取二级菜单
    private void getSecondProNew(String proid, final int page) {
        // Parses the same fields and binds to the same page as getSecondPro.
        HttpApi.SecondCategoryList(proid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                final ArrayList<Fenlei_items> arrarytotol = new ArrayList<>();
                try {
                    JSONArray jsonArr = new JSONArray(s);
                    ArrayList<HashMap<String, String>> ids = new ArrayList<>();

                    for (int i = 0; i < jsonArr.length(); i++) {
                        HashMap<String, String> idMap = new HashMap<>();

                        String id = jsonArr.getJSONObject(i).getString("id");
                        String name = jsonArr.getJSONObject(i).getString("proname");
                        String prono = jsonArr.getJSONObject(i).getString("prono");
                        String specification = jsonArr.getJSONObject(i).getString("specification");
                        String factoryprice = jsonArr.getJSONObject(i).getString("factoryprice");
                        String saleprice = jsonArr.getJSONObject(i).getString("saleprice");
                        String mainunit = jsonArr.getJSONObject(i).getString("mainunit");
                        String mainunitname = jsonArr.getJSONObject(i).getString("mainunitname");
                        String secondunit = jsonArr.getJSONObject(i).getString("secondunit");
                        String secondunitname = jsonArr.getJSONObject(i).getString("secondunitname");
                        String maintosec = jsonArr.getJSONObject(i).getString("maintosec");
                        String life = jsonArr.getJSONObject(i).getString("life");
                        String note = jsonArr.getJSONObject(i).getString("note");
                        String isvalid = jsonArr.getJSONObject(i).getString("isvalid");

                        String protypeid = jsonArr.getJSONObject(i).getString("protypeid");
                        String protypename = jsonArr.getJSONObject(i).getString("protypename");
                        String type = jsonArr.getJSONObject(i).getString("type");
                        String remainderunitid = jsonArr.getJSONObject(i).getString("remainderunitid");
                        String remainderunitname = jsonArr.getJSONObject(i).getString("remainderunitname");
                        String sectoremain = jsonArr.getJSONObject(i).getString("sectoremain");
                        String minsaleprice = jsonArr.getJSONObject(i).getString("minsaleprice");
                        String totalcount = jsonArr.getJSONObject(i).getString("totalcount");

                        // The image address is a fixed base path followed by the item's autoname
                        // value.
                        String img = "http://203.0.113.10/appserver/productimages/" + jsonArr.getJSONObject(i).getString("autoname");
                        ids.add(idMap);

                        final Fenlei_items item = new Fenlei_items(id, name, prono, specification, factoryprice, saleprice, mainunit, mainunitname,
                                secondunit, secondunitname, maintosec, life, note, isvalid, protypeid, protypename, img, type,
                                remainderunitid, remainderunitname, sectoremain, minsaleprice, totalcount);
                        arrarytotol.add(item);
                    }
                    setmRecyclerView(arrarytotol, page);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Requests the product list for one category id and binds it to the page at index page. Every
     * object must carry every key read below, because org.json's getString throws on a missing
     * key. If so, the whole list is dropped and the page keeps its old content. For example, 10
     * items with item 7 lacking "life" change nothing on screen.
     */
    public void getSecondPro(String proid, final int page) {
        HttpApi.SecondCategoryList(proid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // This local list shadows the field arrarytotol, so loading products never touches
                // the category list.
                final ArrayList<Fenlei_items> arrarytotol = new ArrayList<>();
                try {
                    JSONArray jsonArr = new JSONArray(s);
                    ArrayList<HashMap<String, String>> ids = new ArrayList<>();

                    for (int i = 0; i < jsonArr.length(); i++) {
                        HashMap<String, String> idMap = new HashMap<>();

                        String id = jsonArr.getJSONObject(i).getString("id");
                        String name = jsonArr.getJSONObject(i).getString("proname");
                        String prono = jsonArr.getJSONObject(i).getString("prono");
                        String specification = jsonArr.getJSONObject(i).getString("specification");
                        String factoryprice = jsonArr.getJSONObject(i).getString("factoryprice");
                        String saleprice = jsonArr.getJSONObject(i).getString("saleprice");
                        String mainunit = jsonArr.getJSONObject(i).getString("mainunit");
                        String mainunitname = jsonArr.getJSONObject(i).getString("mainunitname");
                        String secondunit = jsonArr.getJSONObject(i).getString("secondunit");
                        String secondunitname = jsonArr.getJSONObject(i).getString("secondunitname");
                        String maintosec = jsonArr.getJSONObject(i).getString("maintosec");
                        String life = jsonArr.getJSONObject(i).getString("life");
                        String note = jsonArr.getJSONObject(i).getString("note");
                        String isvalid = jsonArr.getJSONObject(i).getString("isvalid");

                        String protypeid = jsonArr.getJSONObject(i).getString("protypeid");
                        String protypename = jsonArr.getJSONObject(i).getString("protypename");
                        String type = jsonArr.getJSONObject(i).getString("type");
                        String remainderunitid = jsonArr.getJSONObject(i).getString("remainderunitid");
                        String remainderunitname = jsonArr.getJSONObject(i).getString("remainderunitname");
                        String sectoremain = jsonArr.getJSONObject(i).getString("sectoremain");
                        String minsaleprice = jsonArr.getJSONObject(i).getString("minsaleprice");
                        String totalcount = jsonArr.getJSONObject(i).getString("totalcount");

                        String img = "http://203.0.113.10/appserver/productimages/" + jsonArr.getJSONObject(i).getString("autoname");
                        ids.add(idMap);

                        final Fenlei_items item = new Fenlei_items(id, name, prono, specification, factoryprice, saleprice, mainunit, mainunitname,
                                secondunit, secondunitname, maintosec, life, note, isvalid, protypeid, protypename, img, type,
                                remainderunitid, remainderunitname, sectoremain, minsaleprice, totalcount);
                        arrarytotol.add(item);
                    }
                    // The page index is fixed when the request is sent; if two requests for one
                    // page overlap, the response that arrives last decides what the page shows.
                    setmRecyclerView(arrarytotol, page);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * The receiver is registered here and unregistered in onDestroy, so broadcasts are handled
     * while the fragment is between those two points.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("fragment_home_left");
            mReceiver = new LocalReceiver();
            // A failure here is only printed; the fragment then goes on without broadcast
            // handling.
            BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0, also used when the extra is missing, moves the pager to the index in fromPrimary,
     * which defaults to 0; type 1 reloads categories through getData; other values are ignored.
     * For example, an intent with no type and fromPrimary 2 shows page 2.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 0);

            if (type == 0) {
                int fromPrimary = intent.getIntExtra("fromPrimary", 0);
                // Through setupWithViewPager the matching tab becomes selected, and its listener
                // loads that page's products when the page actually changes.
                viewPager.setCurrentItem(fromPrimary);

            } else if (type == 1) {
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE are handled; a null intent or null extras returns with no
        // message.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                final String result;
                // result_type: 1 = scan succeeded, 2 = parsing failed
                if (bundle.getInt("result_type") == 1) {
                    result = bundle.getString("result_string");
                    // The dialog and the request below start together; the request does not wait
                    // for the dialog to be closed.
                    new AlertDialog.Builder(getContext()).setTitle("扫描结果").setMessage(result).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();

                    final String url = "http://203.0.113.10/appserver/yongpinpersonal?action=getPersonalInfo";
                    // In the getPersonalInfo response, only the last array element's accountname
                    // and password are kept; an empty array leaves both as empty strings, which
                    // are still sent.
                    OkGo.post(url).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                String accountname = "";
                                String password = "";
                                final JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    accountname = jsonArray.getJSONObject(i).getString("accountname");
                                    password = jsonArray.getJSONObject(i).getString("password");
                                }

                                HashMap<String, String> map = new HashMap<>();
                                map.put("accountname", accountname);
                                map.put("password", password);
                                // The scanned text is sent as uuid.
                                map.put("uuid", result);

                                Gson gson = new Gson();
                                // Gson turns the map into one JSON object string, sent as the
                                // single form field "params".
                                final String params = gson.toJson(map);

                                final String finalPassword = password;
                                final String finalAccountname = accountname;
                                OkGo.post("http://203.0.113.10/appserver/yongpinmallLogin?action=saomaMallLogin").params("params", params).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        System.out.print("信息==" + s);

                                        // Only the literal quoted "false" counts as an unknown
                                        // user; any other body opens SubmitLoginActivity with the
                                        // same account, password and uuid.
                                        if (s.equals("\"false\"")) {
                                            Toast.makeText(getContext(), "用户不存在", Toast.LENGTH_LONG).show();
                                        } else {
                                            final Intent intent = new Intent(getContext(), SubmitLoginActivity.class);
                                            intent.putExtra("accountname", finalAccountname);
                                            intent.putExtra("password", finalPassword);
                                            intent.putExtra("uuid", result);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any parse or request-building error is printed only, with no
                                // message to the user.
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (bundle.getInt("result_type") == 2) {
                    // A result_type other than 1 or 2 gets no feedback.
                    Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
