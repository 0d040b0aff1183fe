/*
 * Shows the signed-in user's shopping cart with pull-to-refresh, a select-all box and a running
 * total, and switches between a checkout mode and a delete mode. The flow starts in initWidget,
 * which looks up the views into mostly static fields and sets instance, and then initData calls
 * the static requestData. requestData checks the login, loads the cart and builds a new
 * CartAdapter that shares the checkbox and total views. From the bottom bar, checkout first posts
 * the cart back to the server and then opens the order screen with the selected ids, while delete
 * asks the server to remove them and then updates the adapter and the empty or non-empty layout.
 */
package com.qs.eggyongpin.view.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.adapter.BaseAdapter;
import com.qs.eggyongpin.adapter.CartAdapter;
import com.qs.eggyongpin.adapter.ReXiaoAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.bean.ShoppingCart;
import com.qs.eggyongpin.refresh.widget.RecyclerRefreshLayout;
import com.qs.eggyongpin.view.activity.SubmitOrderActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车界面
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    /**
     * Static so that the static requestData can end the refresh animation once the cart has
     * loaded.
     */
    public static RecyclerRefreshLayout mRefreshLayout;
    protected boolean isRefreshing;

    public static LinearLayout toSubbmit, viewKong, mBottomTitle;//购物车不为空时的显示和空时的显示
    public static TextView mTextTotal;//总价
    private TextView toPrimary, mToPay;//首页  结算

    public static CheckBox checkBoxAll;

    private static CheckBox checkbox;                  //删除//全选按钮
    public       static CartAdapter cartAdapter;
    public static RecyclerView recyclerView;            //购物车中商品列表
    /**
     * Set in initWidget and used by the static requestData for the Context and for starting
     * activities, so requestData must not run before initWidget.
     */
    public static CartFragment instance;
    private RecyclerView gridView3;
    /**
     * Recommended products, rebuilt on each response; positions in the three-column grid index
     * straight into this list.
     */
    private List<Map<String, Object>> like = null;
    /**
     * Passed unchanged to ReXiaoAdapter as its third constructor argument.
     */
    private int code = 2;
    private LinearLayout mDel;
    private static TextView tv_money;
    private TextView mEdit;
    /**
     * Rebuilt on every cart load with one {"id": ...} map per cart item.
     */
    private static ArrayList<HashMap<String, String>> delList;
    /**
     * Tag values stored on the edit button; onClick reads the tag to decide whether to enter or
     * leave delete mode.
     */
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_CAMPLATE = 2;
    ReXiaoAdapter likeAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Must be assigned before requestData runs, because its callbacks use
        // instance.getContext() and instance.startActivity().
        instance = this;
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refreshLayout);
        toPrimary = (TextView) findView(R.id.tv_toprimary);
        recyclerView = (RecyclerView) findView(R.id.rv_pro);
        mToPay = (TextView) findView(R.id.tv_topay);
        mTextTotal = (TextView) findView(R.id.txt_total);
        checkBoxAll = (CheckBox) findView(R.id.checkbox_all);
        toSubbmit = (LinearLayout) findView(R.id.lly_tosubmit);
        viewKong = (LinearLayout) findView(R.id.lly_kong);
        mBottomTitle = (LinearLayout) findView(R.id.bottom_title);
        gridView3 = (RecyclerView) findView(R.id.GridView3);
        checkbox = (CheckBox) findView(R.id.checkbox);
        tv_money = (TextView) findView(R.id.tv_money);
        mDel = (LinearLayout) findView(R.id.lly_del);
        mEdit = (TextView) findView(R.id.tv_edit);
        mEdit.setOnClickListener(this);
        // The screen starts in checkout mode, so the first tap on the edit button enters delete
        // mode.
        mEdit.setTag(ACTION_EDIT);
        toPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the main navigation bar to its first tab.
                MainActivity.mNavBar.select(0);
            }
        });
        mToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //所有选中商品的ID
                String allId = cartAdapter.getSelectSale();
                // An empty selection string means nothing is ticked, so the tap does nothing.
                if (allId.length() != 0) {
                    List<ShoppingCart> selectList=cartAdapter.getListData();
                    // Pushes the adapter's current list data to the server first; the request is
                    // asynchronous and is not awaited before the order screen opens.
                    updataShopRequest(selectList);
                    //选中的商品类
                    String mListCount = cartAdapter.getListCount();
                    String mCount = "" + cartAdapter.getTotalCount();
                    //去掉字符串中最后一个逗号
                    allId = allId.substring(0, allId.length() - 1);
                    Intent intent = new Intent(getContext(), SubmitOrderActivity.class);
                    intent.putExtra("ids", allId);
                    intent.putExtra("proid", "");
                    intent.putExtra("type", "");
                    // Every extra is passed as a String, including the flag and the count, so the
                    // receiving screen must read them as strings.
                    intent.putExtra("iscart", "true");
                    intent.putExtra("totalcount", mCount);
                    intent.putExtra("listcount", mListCount);
                    startActivity(intent);
                }
            }
        });
        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断商品是否被选中
                boolean hasChecked = false;
                // Only inspects the row views RecyclerView currently has attached, reading each
                // one's checkbox to see whether any item is ticked.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    CheckBox cbitem = (CheckBox) recyclerView.getChildAt(i).findViewById(R.id.checkbox);
                    if (cbitem.isChecked()) {
                        hasChecked = true;
                    }
                }
                if (hasChecked == false) {
                    Toast.makeText(getContext(), "未选中商品", Toast.LENGTH_SHORT).show();
                } else {
                    delCarGoods();//删除购物车商品
                }
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        //刷新初始化
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // The first load happens here, after the refresh listener is set, so later pulls reuse the
        // same requestData path.
        requestData();


    }


    @Override
    public void onClick(View v) {
        // The tag is an Integer set through setTag, unboxed here, and it is only ever ACTION_EDIT
        // or ACTION_CAMPLATE.
        int action = (int) v.getTag();
        switch (action) {
            case ACTION_EDIT:
                if (cartAdapter != null) {
                    showDelControl();
                }
                break;

            case ACTION_CAMPLATE:
                if (cartAdapter != null) {
                    hideDelControl();
                }
                break;
        }

    }

    /**
     * 显示删除控件
     */
    private void showDelControl() {
        // Delete mode hides the total and the checkout bar and shows the delete button; it also
        // clears every selection, so choices made for checkout do not carry into deletion.
        mEdit.setText("完成");
        mTextTotal.setVisibility(View.GONE);
        toSubbmit.setVisibility(View.GONE);
        mDel.setVisibility(View.VISIBLE);
        mEdit.setTag(ACTION_CAMPLATE);
        cartAdapter.checkAll_None(false);
        checkBoxAll.setChecked(false);

    }

    /**
     * 隐藏删除控件
     */
    private void hideDelControl() {
        // Leaving delete mode restores checkout mode, clears the selections and asks the adapter
        // to recompute the total shown in mTextTotal.
        mTextTotal.setVisibility(View.VISIBLE);
        toSubbmit.setVisibility(View.VISIBLE);
        mDel.setVisibility(View.GONE);
        mEdit.setText("编辑");
        mEdit.setTag(ACTION_EDIT);
        cartAdapter.checkAll_None(false);
        cartAdapter.showTotalPrice();
        checkBoxAll.setChecked(false);
    }

    /**
     * Sends each cart line's id, specification, type, product id and name, count, price and money.
     * Numbers are turned into strings, and the result is posted as one JSON form field.
     */
    private void updataShopRequest(List<ShoppingCart> datas){
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<HashMap<String, String>> orderListdata = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < datas.size(); i++) {
            HashMap<String, String> orderListMap = new HashMap<String, String>();
            orderListMap.put("id", String.valueOf(datas.get(i).getId()));
            orderListMap.put("specification", datas.get(i).getSpecification());
            orderListMap.put("type", datas.get(i).getType());
            orderListMap.put("proid", datas.get(i).getProid());
            orderListMap.put("proname", datas.get(i).getProname());
            orderListMap.put("count", String.valueOf(datas.get(i).getCount()));
            orderListMap.put("price", String.valueOf(datas.get(i).getPrice()));
            orderListMap.put("money", datas.get(i).getMoney());
            orderListdata.add(orderListMap);
        }
        map.put("cardlist", orderListdata);
        Gson gson = new Gson();
        // Produces {"cardlist":[{...},{...}]}, one object for each entry in datas; an empty list
        // gives an empty array.
        String parmas = gson.toJson(map);
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinshoppingcart?action=updShoppingCart")
                .params("data", parmas)
                .execute(new StringCallback() {
                    // The response body is ignored, and a failure goes to the callback's default
                    // error handling.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * 删除购物车商品
     */
    private void delCarGoods() {

        String ids = cartAdapter.getSelectSale();
        if (ids.length() != 0) {
            // Removes the trailing separator in the same way the checkout button does; when
            // nothing is selected an empty id string is sent.
            ids = ids.substring(0, ids.length() - 1);
        } else {
            ids = "";
        }
        HttpApi.delCartPro(ids, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The local rows are removed only after the server call succeeds, so a failed
                // request leaves the list unchanged.
                cartAdapter.delCart();//执行CartAdapter中的delCart方法
                // When isNull() returns false the empty-cart layout is shown and the bottom bar is
                // hidden; otherwise the reverse. This is the same rule requestData uses.
                if (!cartAdapter.isNull()) {
                    viewKong.setVisibility(View.VISIBLE);
                    mBottomTitle.setVisibility(View.GONE);
                } else {
                    viewKong.setVisibility(View.GONE);
                    mBottomTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    /**
     * 跳转进购物车获取用户正在购买的商品
     */
    public static void requestData() {
        // Static so other screens can reload the cart; it depends on instance and the static views
        // already being set by initWidget.
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The login endpoint answers with a JSON string, so the raw body is compared
                // together with its quotes.
                if (s.equals("\"true\"")) {
                    HttpApi.getCartPro(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.println("购物车列表+++++++" + s);
                            // The refresh spinner stops only when the cart request succeeds, not
                            // on a failure or on the login branch.
                            mRefreshLayout.onComplete();
                            delList = new ArrayList<HashMap<String, String>>();
                            Type type = new TypeToken<ArrayList<ShoppingCart>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            ArrayList<ShoppingCart> resultBean = gsonBuilder.create().fromJson(s, type);
                            // A new adapter replaces the old one on every load, and it is handed
                            // the select-all box, the total views and the extra checkbox so it can
                            // update them when items are ticked.
                            cartAdapter = new CartAdapter(instance.getContext(), resultBean, checkBoxAll, mTextTotal, checkbox, tv_money);
                            recyclerView.setAdapter(cartAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(instance.getContext()));
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            cartAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Reads the product from the adapter at the position that was
                                    // tapped, so the ids always match the row currently shown.
                                    ShoppingCart cart = cartAdapter.getItem(position);
                                    Intent intent = new Intent(instance.getActivity(), ProDetailActivity.class);
                                    intent.putExtra("proid", cart.getProid());
                                    intent.putExtra("type", cart.getType());
                                    instance.startActivity(intent);
                                }
                            });

                            if (!cartAdapter.isNull()) {
                                viewKong.setVisibility(View.VISIBLE);
                                mBottomTitle.setVisibility(View.GONE);
                            } else {
                                viewKong.setVisibility(View.GONE);
                                mBottomTitle.setVisibility(View.VISIBLE);
                            }
                            // For example, a response with items 7 and 9 leaves delList as
                            // [{"id":"7"},{"id":"9"}].
                            for (int i = 0; i < resultBean.size(); i++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("id", "" + resultBean.get(i).getId());
                                delList.add(map);
                            }
                        }
                    });
                } else {
                    // When the user is not logged in, the login screen opens and the navigation
                    // jumps to the first tab, so the empty cart is not left on screen.
                    LoginActivity.show(instance.getContext());
                    MainActivity.mNavBar.select(0);
                }
            }

        });
    }

    @Override
    public void onRefreshing() {
        // A pull-to-refresh and a load-more both reload the whole cart, because the cart is never
        // fetched in pages.
        isRefreshing = true;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    //获取为你推荐的商品
    private void getLike() {
        // Fetches recommended products and fills gridView3 with at most three of them.
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();
        gson.toJson(map);
        OkGo.post( "http://203.0.113.10/aichongyaoye//mall/yongpinshowproduct?action=getOrderProduct")
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 System.out.print("猜你喜欢==" + s);
                                 try {
                                     like = new ArrayList<>();
                                     JSONArray jsonArray = new JSONArray(s);
                                     JSONObject jsonObject;
                                     // Caps the list at three items: a five-element response
                                     // yields items 0 to 2, and a two-element response yields
                                     // both. Both branches map each object in the same way.
                                     if (jsonArray.length() > 3) {
                                         for (int i = 0; i < 3; i++) {
                                             jsonObject = jsonArray.getJSONObject(i);
                                             Map<String, Object> map = new HashMap<String, Object>();
                                             map.put("proid", jsonObject.getString("proid"));
                                             map.put("proname", jsonObject.getString("proname"));
                                             map.put("autoname", jsonObject.getString("autoname"));
                                             map.put("price", jsonObject.getString("price"));
                                             map.put("type", jsonObject.getString("type"));
                                             map.put("count", jsonObject.getString("count"));
                                             // The server's "secondunitname" value is stored under
                                             // the "mainunitname" key that the adapter reads.
                                             map.put("mainunitname", jsonObject.getString("secondunitname"));
                                             like.add(map);
                                         }
                                     } else {
                                         for (int i = 0; i < jsonArray.length(); i++) {
                                             jsonObject = jsonArray.getJSONObject(i);
                                             Map<String, Object> map = new HashMap<String, Object>();
                                             map.put("proid", jsonObject.getString("proid"));
                                             map.put("proname", jsonObject.getString("proname"));
                                             map.put("autoname", jsonObject .getString("autoname"));
                                             map.put("price", jsonObject.getString("price"));
                                             map.put("type", jsonObject.getString("type"));
                                             map.put("count", jsonObject.getString("count"));
                                             map.put("mainunitname", jsonObject.getString("secondunitname"));
                                             like.add(map);
                                         }
                                     }
                                     // The adapter and the three-column layout are rebuilt on each
                                     // response, replacing whatever the grid showed before.
                                     likeAdapter = new ReXiaoAdapter(getActivity(), like, code);
                                     GridLayoutManager linearLayoutManager3 = new GridLayoutManager(getActivity(), 3);
                                     gridView3.setLayoutManager(linearLayoutManager3);
                                     gridView3.setAdapter(likeAdapter);
                                     likeAdapter.setOnItemClickListener(new ReXiaoAdapter.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(View view, int position) {
                                             Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                                             // Reads the product id and type from the like entry
                                             // at the tapped position.
                                             intent.putExtra("proid", like.get(position).get("proid").toString());
                                             intent.putExtra("type", like.get(position).get("type").toString());
                                             startActivity(intent);
                                         }
                                     });
                                 } catch (Exception e) {
                                     // A missing field or malformed JSON stops the parse here and
                                     // only prints the stack trace. Because like was already
                                     // replaced, the grid keeps its previous adapter.
                                     e.printStackTrace();
                                 }
                             }

                         }


                );
    }
}
