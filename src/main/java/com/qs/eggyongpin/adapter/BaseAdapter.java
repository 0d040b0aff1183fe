/*
 * Generic RecyclerView adapter that inflates one layout for every row, keeps the items in a list
 * and passes each bind to the subclass's convert with the item and its position. A row click looks
 * up the holder's current adapter position at click time and passes it to an optional listener.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一行布局的 RecyclerView 适配器基类：每行按 layoutResId 创建，数据在 datas 里，
 * 绑定交给子类的 convert()，行点击交给 OnItemClickListener。
 */
public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected List<T> datas;
    protected int layoutResId;
    private OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * 保留调用方的列表本身，不复制
     */
    public BaseAdapter(Context context, int layoutResId, List<T> datas) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list becomes a new empty list, so getItemCount and getItem never see null.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so rows that moved after binding report their current index.
                // NO_POSITION shows up when the holder has no adapter position, for example while
                // it is being removed.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // onCreateViewHolder only builds plain BaseViewHolder instances, so this cast holds only
        // when H is BaseViewHolder itself.
        convert((H) holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void convert(H viewHoder, T item, int position);
}
