/*
 * Shows one row per purchased item, each with its image, its name, a star rating and a comment
 * field, and keeps what the user enters per row position so that recycled rows can restore it.
 * Ratings are stored as rounded integer strings in hashMap1 and comments as text in hashMap; both
 * are keyed by position. getInfo later checks that every item has a non-zero rating and combines
 * both maps with the item ids into one map per item.
 */
package com.qs.eggyongpin.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.bean.CollectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评价列表
 */
public class SubEvaluationdapter extends SimpleAdapter<CollectBean> implements BaseAdapter.OnItemClickListener {

    private List<CollectBean> datas;
    private TextView mComment;
    private String s;
    private RatingBar ratingBar;
    private ArrayList<HashMap<String, String>> mInfo;
    /**
     * Comment text by row position; the positions match the indexes of datas.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Rating by row position, stored as an integer string such as "4".
     */
    HashMap<Integer, String> hashMap1 = new HashMap<>();

    private String xing = "";


    public SubEvaluationdapter(Context context, List<CollectBean> datas) {
        super(context, R.layout.item_sub_evaluation, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final CollectBean item, final int position) {
        // Overwritten on every bind, so after scrolling this field refers to the most recently
        // bound row, which is the row getInfo checks.
        mComment = viewHoder.getTextView(R.id.et_comment);
        TextView proname = (TextView) viewHoder.getView(R.id.proname);
        ratingBar = (RatingBar) viewHoder.getView(R.id.room_ratingbar);

        SimpleDraweeView draweeView = (SimpleDraweeView) viewHoder.getView(R.id.propic);
        draweeView.setImageURI("http://203.0.113.10/shop/productimages/" + item.getAutoname());
        proname.setText(item.getProname());

        //--------------买家对商品的印象：-------------------------
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            //            每次移动会触发一次
            @Override
            public void onRatingChanged(RatingBar ratingBar, float f, boolean b) {
                // 评分四舍五入为整数保存
                int scores = (int) Math.rint(ratingBar.getRating());
                // Math.rint rounds half to even: 3.5 is stored as "4" and 2.5 as "2"; a rating of
                // 1 is stored as "1" in either branch.
                if (ratingBar.getRating() == 1) {
                    hashMap1.put(position, "1");
                } else {
                    hashMap1.put(position, scores + "");
                }
            }
        });

        // The listener is attached before this restore; a row with no stored rating is reset to 0
        // so that a recycled bar drops the previous row's stars.
        if (hashMap1.get(position) != null) {
            ratingBar.setRating(Float.valueOf(hashMap1.get(position)));
        } else {
            ratingBar.setRating(0);
        }

        //复用的行先去掉上一行的监听
        mComment.removeTextChangedListener((TextWatcher) mComment.getTag());
        // A fresh watcher is created for each bind, tied to this bind's position.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Stores the whole text under the position captured at bind time, replacing any
                // earlier entry.
                hashMap.put(position, s.toString());
            }
        };
        mComment.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag so that the next bind of this recycled view can
        // remove it before adding its own.
        mComment.setTag(watcher);
        // setText runs after the watcher is attached, so the watcher also stores the restored
        // text, or "" for a row with none, under this position.
        if (hashMap.get(position) != null) {
            mComment.setText(hashMap.get(position));
        } else {
            mComment.setText("");
        }
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    /*
     * 汇总每个商品的评价内容和评分
     */
    public ArrayList<HashMap<String, String>> getInfo() {

        //有商品未评星或星级为0
        if (hashMap1.size() < datas.size() || hashMap1.containsValue("0")) {
            // For example, 3 items with ratings only at positions 0 and 2 give a size of 2, which
            // is less than 3, so the caller receives null.
            mInfo = null;
        } else if (TextUtils.isEmpty(mComment.getText().toString())) {
            // This branch is chosen when the last-bound row's comment is empty; positions with no
            // stored comment are sent as "".
            mInfo = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("proid", datas.get(i).getProid());
                map.put("proname", datas.get(i).getProname());
                map.put("type", datas.get(i).getType());
                map.put("comments", hashMap.get(i) == null ? "" : hashMap.get(i));
                // scores carries the stored rating string as it is, e.g. "4".
                map.put("scores", hashMap1.get(i));
                mInfo.add(map);
            }
        } else {
            mInfo = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("proid", datas.get(i).getProid());
                map.put("proname", datas.get(i).getProname());
                map.put("type", datas.get(i).getType());
                // In this branch a position with no stored comment puts a null comments value into
                // the map.
                map.put("comments", hashMap.get(i));
                map.put("scores", hashMap1.get(i));
                mInfo.add(map);
            }
        }
        return mInfo;
    }
}
