/*
 * Shows SortBean products in a refreshable recycler view and passes "jiage" as the sort argument
 * to every HttpApi request. requestData picks the request from the launching intent's biaoshi
 * extra and from the text in SortActivity's search box. initWidget takes that SearchView from
 * SortActivity.instance, so the activity must exist first. Query changes and submits both call
 * requestData again. Responses arrive through mHandler and are parsed with the list type from
 * getType.
 */
package com.qs.eggyongpin.view.fragment;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.SortAdapter;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.bean.SortBean;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;
import com.qs.eggyongpin.refresh.fragments.BaseRecyclerViewFragment;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JiaGeSortFragment extends BaseRecyclerViewFragment<SortBean> implements SearchView.OnQueryTextListener {


    private String biaoshi;

    @Override
    protected BaseRecyclerAdapter<SortBean> getRecyclerAdapter() {
        return new SortAdapter(getActivity(),2);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Read once from the intent. requestData calls equals on it, so the launching intent must
        // carry this extra.
        biaoshi = getActivity().getIntent().getStringExtra("biaoshi");
        searchView = (SearchView) SortActivity.instance.findViewById(R.id.poi_et_search);
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        super.onItemClick(position, itemId);
            SortBean sub=mAdapter.getItem(position);
            if(sub!=null){
                Intent intent = new Intent(getActivity(), ProDetailActivity.class);
                intent.putExtra("proid", sub.getId());
                intent.putExtra("type", sub.getType());
                startActivity(intent);
            }
    }

    SearchView searchView;

    @Override
    protected void requestData() {
        super.requestData();
        if (biaoshi.equals("like")) {
            HttpApi.morePro(biaoshi,"jiage", mHandler);
        } else if (getActivity().getIntent().getStringExtra("biaoshi").equals("search")&&searchView.getQuery().length()==0) {
            HttpApi.searchPro(getActivity().getIntent().getStringExtra("pronameLIKE"),"jiage", mHandler);
        } else if (searchView.getQuery().length() != 0) {
            isRefreshing=true;
           HttpApi.searchPro(searchView.getQuery().toString(),"jiage", mHandler);
        } else {
            //请求数据跳转
            if (biaoshi.equals("benner")) {
                HttpApi.bennrtPro(getActivity().getIntent().getStringExtra("specialid"),"jiage" ,mHandler);
            } else {
                HttpApi.morePro(biaoshi,"jiage" , mHandler);
            }
        }
    }

    @Override
    protected Type getType() {
        return new TypeToken<ArrayList<SortBean>>() {
        }.getType();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        requestData();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        requestData();
        return false;
    }
}
