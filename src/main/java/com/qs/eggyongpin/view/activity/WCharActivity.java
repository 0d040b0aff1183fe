/*
 * Runs the download screen's own widget setup, then has Picasso load a QR-code image from the shop
 * server into that screen's downloadimg view.
 */
package com.qs.eggyongpin.view.activity;

import android.widget.ImageView;

import com.qs.eggyongpin.R;
import com.squareup.picasso.Picasso;

/**
 * 公众号：与下载页同一界面（activity_gzh），显示公众号的二维码
 */
public class WCharActivity extends DownloadActivity {

    @Override
    protected void initWidget() {
        super.initWidget();
        Picasso.with(this).load("http://www.shop.example/Public/home/static/picture/ewm1.png")
                .into((ImageView) findViewById(R.id.downloadimg));
    }
}
