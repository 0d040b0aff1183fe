package com.qs.eggyongpin.refresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter holding a list of items, with a header row before them when the mode is
 * WITH_HEADER. The subclass builds the item rows in onCreateDefaultViewHolder and
 * onBindDefaultViewHolder and the header row through its OnLoadingHeaderCallBack, which wraps
 * mHeaderView. A tap on an item row goes to the OnItemClickListener with the item's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int WITH_HEADER = 1;
    public static final int WITHOUT_HEADER = 2;

    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_NORMAL = 0;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mHeaderView;
    private final int mode;
    private final List<T> mItems = new ArrayList<>();
    private OnLoadingHeaderCallBack onLoadingHeaderCallBack;
    private OnItemClickListener onItemClickListener;

    public interface OnLoadingHeaderCallBack {
        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public BaseRecyclerAdapter(Context context, int mode) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack listener) {
        this.onLoadingHeaderCallBack = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the items with the given ones.
     */
    public void resetItems(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items after the present ones.
     */
    public void addAll(List<T> items) {
        int start = getHeaderCount() + mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    private int getHeaderCount() {
        return mode == WITH_HEADER ? 1 : 0;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(position, holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
        } else {
            int itemPosition = position - getHeaderCount();
            onBindDefaultViewHolder(holder, mItems.get(itemPosition), itemPosition);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mItems.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
