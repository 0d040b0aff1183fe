/*
 * Hosts four review tabs (all, good, middle, bad) in a ViewPager under a FixedIndicatorView strip.
 * initWidget reads the product id and type from the activity's intent, builds the four list
 * fragments, and then asks the server for per-category review counts. Only when that answer
 * arrives does ViewPagerSetting attach the tab adapter, passing it the fragments, tab titles and
 * counts. Until then the pager has no adapter, and if the request does not succeed or the body is
 * not valid JSON, it never gets one.
 */
package com.qs.eggyongpin.view.prodetail.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.EvaluationTabIndicatorAdapter;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.listener.EvaluationOnTransitionListener;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class EvaluationFragment extends BaseFragment {

    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    private ArrayList<Fragment> fmList;
    /**
     * Titles are in the same order as the fragments added to fmList: all, good, middle, bad.
     */
    private String[] tabName = new String[]{"全部", "好评", "中评", "差评"};
    private String proid;
    private String type;
    ArrayList<HashMap<String, String>> mListCount;
    /**
     * Holds the good, middle and bad counts at indices 0, 1 and 2.
     */
    private String[] mEvaCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        proid = getActivity().getIntent().getStringExtra("proid");
        type = getActivity().getIntent().getStringExtra("type");

        indicator = (FixedIndicatorView) findView(R.id.guide_indicator);
        viewPager = (ViewPager) findView(R.id.guide_viewPager);

        fmList = new ArrayList<>();
        fmList.add(new AllEvaluationFragment());
        fmList.add(new GoodEvaluationFragment());
        fmList.add(new MiddleEvaluationFragment());
        fmList.add(new BadEvaluationFragment());
        // This first IndicatorViewPager gets no adapter; ViewPagerSetting replaces it once the
        // counts arrive.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        //获取详细次数
        getEvaCount();

    }

    private void ViewPagerSetting() {
        float unSelectSize = 14;
        // Multiplying by 1.0 keeps both sizes at 14, so a selected tab differs only in colour:
        // white instead of #555555.
        float selectSize = unSelectSize * 1.0f;

        int unSelectColor = Color.parseColor("#555555");
        int selectColor = ContextCompat.getColor(getContext(), R.color.white);
        indicator.setOnTransitionListener(new EvaluationOnTransitionListener(selectSize, unSelectSize, selectColor, unSelectColor));
        // With four pages, a limit of 4 keeps every tab's fragment alive, so switching tabs does
        // not discard a list that is already loaded.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        indicatorViewPager.setAdapter(new EvaluationTabIndicatorAdapter(getChildFragmentManager(), getContext(), fmList, tabName, mListCount, mEvaCount));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                viewPager.setCurrentItem(currentItem);
            }
        });
    }


    private void getEvaCount() {
        // The product id and type go to the server as one JSON string in the form field "params",
        // for example {"proid":"12","type":"1"}.
        HashMap<String, String> map = new HashMap<>();
        map.put("proid", proid);
        map.put("type", type);
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGo.post("http://203.0.113.10/shop/yongpinevaulteManage?action=evalutecount&table=evaluate").params("params", params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A screen left before the answer has no context or child fragments to show it in.
                if (!isAdded()) {
                    return;
                }

                // Always holds three entries, whatever the body, in the order good, middle, bad.
                mEvaCount = new String[3];
                // A body that is the text "null" carries no counts. It is turned into zeros for
                // all three categories so the tabs are still built.
                if ("null".equals(s)) {
                    mListCount = new ArrayList<>();
                    mEvaCount[0] = "0";
                    mEvaCount[1] = "0";
                    mEvaCount[2] = "0";
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("good", "0");
                    map1.put("middle", "0");
                    map1.put("bad", "0");
                    mListCount.add(map1);
                    ViewPagerSetting();

                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        mListCount = new ArrayList<>();
                        // Each element adds one map to mListCount but overwrites mEvaCount, so
                        // with two elements mEvaCount ends up holding only the second element's
                        // counts. An empty array leaves mEvaCount all null and mListCount empty.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            mEvaCount[0] = jsonArray.getJSONObject(i).getString("good");
                            mEvaCount[1] = jsonArray.getJSONObject(i).getString("middle");
                            mEvaCount[2] = jsonArray.getJSONObject(i).getString("bad");
                            HashMap<String, String> map = new HashMap<>();
                            map.put("good", jsonArray.getJSONObject(i).getString("good"));
                            map.put("middle", jsonArray.getJSONObject(i).getString("middle"));
                            map.put("bad", jsonArray.getJSONObject(i).getString("bad"));
                            mListCount.add(map);
                        }
                        ViewPagerSetting();

                    } catch (JSONException e) {
                        // A parse error only prints the stack trace, so ViewPagerSetting is not
                        // called and the pager stays without an adapter.
                        e.printStackTrace();
                    }
                }
            }
        });


    }


}
