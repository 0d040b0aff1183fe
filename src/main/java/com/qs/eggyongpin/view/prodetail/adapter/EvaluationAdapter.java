/*
 * Renders product reviews as RecyclerView rows on top of BaseRecyclerAdapter. The base class calls
 * onCreateDefaultViewHolder to inflate one item_evaluation row and onBindDefaultViewHolder to fill
 * it from an EvaluationBean. Header creation and binding go through the callback registered in the
 * constructor: the header view already held in mHeaderView is wrapped as is, and nothing is bound
 * into it.
 */
package com.qs.eggyongpin.view.prodetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.EvaluationBean;
import com.qs.eggyongpin.refresh.adapter.BaseRecyclerAdapter;

public class EvaluationAdapter extends BaseRecyclerAdapter<EvaluationBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    public EvaluationAdapter(Context context, int mode) {
        super(context, mode);
        // Registering itself here is what makes the base adapter send header creation and binding
        // to the two methods below.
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
        return new SortViewHolder(mInflater.inflate(R.layout.item_evaluation, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, EvaluationBean item, int position) {
        SortViewHolder vh = (SortViewHolder) holder;


        // The level label and the star rating both come from the scores string, so a score of "3"
        // shows "V3" and three stars.
        vh.mLevea.setText("V"+item.getScores());//V1/V2...
        vh.mUserName.setText(item.getCustname());//用户名
        vh.mPubDate.setText(item.getCreatetime());//评论日期
        vh.mComment.setText(item.getComments());//评论内容
        // Java null and the literal texts "(null)" and "null" all give zero stars. Any other text
        // goes to Float.valueOf, so "4.5" gives 4.5 stars, while non-numeric text throws
        // NumberFormatException.
        if (item.getScores() == null || "(null)".equals(item.getScores()) || "null".equals(item.getScores())) {
            vh.ratingBar.setRating(0);//评分
        } else {
            vh.ratingBar.setRating(Float.valueOf(item.getScores()));//评分
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding a recycled row reuses
     * them without calling findViewById again.
     */
    private static class SortViewHolder extends RecyclerView.ViewHolder {

        TextView mUserName;
        TextView mLevea;
        TextView mPubDate;
        TextView mComment;
        ImageView mCollect;
        RatingBar ratingBar;
        SimpleDraweeView mAvatar;

        public SortViewHolder(View itemView) {
            super(itemView);
            mUserName = (TextView) itemView.findViewById(R.id.tv_comment_user);
            mLevea = (TextView) itemView.findViewById(R.id.tv_levea);
            mPubDate = (TextView) itemView.findViewById(R.id.tv_comment_date);
            mComment = (TextView) itemView.findViewById(R.id.tv_comment);
            ratingBar = (RatingBar) itemView.findViewById(R.id.room_ratingbar);
            mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.propic);
        }
    }

}
