/*
 * Shows a product's pictures in a RecyclerView. Each ProPicBean becomes one item_pro_pic row, and
 * Picasso fills that row's ImageView from a URL built from the bean's folder and file name. The
 * header is the base class's mHeaderView: it is routed here through the callback registered in the
 * constructor and is left unbound.
 */
package com.qs.eggyongpin.view.prodetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.ProPicBean;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

public class ProPicAdapter extends BaseRecyclerAdapter<ProPicBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    public ProPicAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(mInflater.inflate(R.layout.item_pro_pic, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ProPicBean item, int position) {
        SortViewHolder vh = (SortViewHolder) holder;

        // Folder and autoname are joined with no separator, so the folder must end with "/". For
        // example, folder "img/" and autoname "a.jpg" give a path ending in "img/a.jpg".
        String url = "http://203.0.113.10/shop/"+item.getFolder()+item.getAutoname();
        // Picasso downloads off the main thread and cancels any earlier request for the same
        // ImageView. A late download for a recycled row's previous item therefore does not land on
        // it.
        Picasso.with(mContext).load(url).into(vh.mAvatar);
    }

    private static class SortViewHolder extends RecyclerView.ViewHolder {

        ImageView mAvatar;

        public SortViewHolder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }

}
