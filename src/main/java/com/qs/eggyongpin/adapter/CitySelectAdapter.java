/*
 * Lists area names from one list. On a row tap it reports the position together with the id and
 * name stored at that position in two parallel lists. The row count comes from the name list, so
 * the id list must be at least as long.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qs.eggyongpin.R;

import java.util.List;

/**
 * 地区选择列表：显示地区名称，点击时回传位置、地区Id和名称
 */
public class CitySelectAdapter extends RecyclerView.Adapter<CitySelectAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mIds;
    private List<String> mNames;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String areaId, String areaName);

        void onItemLongClick(View view, int position);
    }

    public CitySelectAdapter(Context context, List<String> ids, List<String> names) {
        mContext = context;
        mIds = ids;
        mNames = names;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Row text comes only from the name list. The id list is read only on tap.
        holder.tvName.setText(mNames.get(position));
        // A fresh listener is set on every bind. It reads the position when tapped, so a row that
        // moved reports its current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    int pos = holder.getAdapterPosition();
                    mOnItemClickLitener.onItemClick(v, pos, mIds.get(pos), mNames.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }
}
