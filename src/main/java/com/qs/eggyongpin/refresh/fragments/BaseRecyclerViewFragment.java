package com.qs.eggyongpin.refresh.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.fragment.BaseFragment;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;
import com.qs.eggyongpin.refresh.widget.RecyclerRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A list page: a RecyclerView in a RecyclerRefreshLayout. The subclass gives the adapter, the
 * type of the reply (a JSON array of T) and sends its request with mHandler in requestData. A
 * reply replaces the list while isRefreshing is set, else it is appended.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment
        implements RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {
    protected BaseRecyclerAdapter<T> mAdapter;
    private RecyclerRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    protected boolean isRefreshing;

    protected StringCallback mHandler = new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            List<T> list;
            try {
                list = new Gson().fromJson(s, getType());
            } catch (JsonSyntaxException e) {
                // A reply that is no array (such as "false") means there are no rows.
                list = null;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isRefreshing) {
                mAdapter.resetItems(list);
            } else {
                mAdapter.addAll(list);
            }
            mRefreshLayout.onComplete();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            mRefreshLayout.onComplete();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout = findView(R.id.refreshLayout);
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setSuperRefreshLayoutListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        onRefreshing();
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    protected abstract Type getType();

    protected void requestData() {
    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    @Override
    public void onRefreshing() {
        isRefreshing = true;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The requests carry no page: every reply holds the whole list, so there is no more to load.
        mRefreshLayout.onComplete();
    }
}
