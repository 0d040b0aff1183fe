/*
 * Lists every review of one product, with no score filter. initWidget copies the product id and
 * type from the host activity's intent. requestData passes them with an empty filter to
 * HttpApi.getEvaluationList, and the answer comes back through the base class's mHandler to fill
 * an EvaluationAdapter.
 */
package com.qs.eggyongpin.view.prodetail.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.bean.EvaluationBean;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;
import com.qs.eggyongpin.refresh.fragments.BaseRecyclerViewFragment;
import com.qs.eggyongpin.view.prodetail.adapter.EvaluationAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AllEvaluationFragment extends BaseRecyclerViewFragment<EvaluationBean> {
    private String proid;
    private String type;
    public Bundle bundle;

    @Override
    protected BaseRecyclerAdapter<EvaluationBean> getRecyclerAdapter() {
        return new EvaluationAdapter(getActivity(), 2);
    }

    @Override
    protected Type getType() {
        // Gives Gson the full generic type ArrayList<EvaluationBean>, which a plain class literal
        // cannot express because of type erasure.
        return new TypeToken<ArrayList<EvaluationBean>>() {
        }.getType();
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        proid=getActivity().getIntent().getStringExtra("proid");
        type = getActivity().getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onItemClick(int position, long itemId) {
        super.onItemClick(position, itemId);
        EvaluationBean sub = mAdapter.getItem(position);
    }

    @Override
    public void requestData() {
        super.requestData();
        // proid and type are set only in initWidget, so if this runs before it, both are still
        // null; the empty filter asks for all reviews.
        HttpApi.getEvaluationList(proid,type,"",mHandler);

    }
}
