/*
 * Shows a two-column grid of exchangeable products fetched from the server and opens a detail
 * screen when a cell is tapped. initWidget stores the instance and its RecyclerView in static
 * fields. The static loadData then posts a query whose result replaces the grid's adapter, so
 * initWidget must run before loadData, and the most recently created instance is the one updated.
 * initData starts the first load with an empty product name.
 */
package com.qs.eggyongpin.integral.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.BaseAdapter;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.integral.IntegralBean;
import com.qs.eggyongpin.integral.activity.InegralDetialActivity;
import com.qs.eggyongpin.integral.adapter.IntegralAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralFragment extends BaseFragment {

    /**
     * Static so that the static loadData and its callback can reach the view; each initWidget call
     * overwrites it.
     */
    public static RecyclerView mRecyclerView;
    public static IntegralAdapter integralAdapter;
    public static IntegralFragment integralFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        integralFragment = this;
        mRecyclerView = (RecyclerView) findView(R.id.recycler);
    }

    @Override
    public void initData() {
        super.initData();
        loadData("");
    }

    /**
     * proname filters by product name. Here xiaoliang is empty and scoresort is desc, the same
     * values ZongheIntegralFragment sends. The map is serialized into one JSON object string with
     * those three keys and sent as the params form field, next to rows 20 and page 1.
     */
    public static void loadData(String proname){
        HashMap<String, String> map = new HashMap<>();
        map.put("proname", proname);
        map.put("xiaoliang", "");
        map.put("scoresort", "desc");

        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/shopapp/yongpinchangezoneServlet?action=loadchangeProduct")
                .params("params", params)
                .params("rows", "20")
                .params("page", "1")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The body must be a JSON object holding a rows array. If either is
                            // missing, JSONException skips the rest, and the grid keeps whatever
                            // adapter it had before.
                            JSONObject allObject = new JSONObject(s);
                            JSONArray jsonArray = allObject.getJSONArray("rows");

                            Type type = new TypeToken<ArrayList<IntegralBean>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            ArrayList<IntegralBean> resultBean = gsonBuilder.create().fromJson(jsonArray.toString(), type);

                            // Each response builds a new adapter rather than updating the old one.
                            // The two-column layout manager and the animator are set again along
                            // with it.
                            integralAdapter = new IntegralAdapter(integralFragment.getContext(),resultBean);
                            mRecyclerView.setAdapter(integralAdapter);
                            mRecyclerView.setLayoutManager(new GridLayoutManager(integralFragment.getContext(),2));
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            integralAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(integralFragment.getContext(), InegralDetialActivity.class);
                                    // position indexes resultBean, the same list given to this
                                    // adapter, so the score, id and name extras belong to the
                                    // tapped cell.
                                    intent.putExtra("proIntegral", resultBean.get(position).getDuihuanscore());
                                    intent.putExtra("proid", resultBean.get(position).getId());
                                    intent.putExtra("proname",resultBean.get(position).getProname());
                                    integralFragment.startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                        }
                    }
                });
    }
}
