/*
 * Shows one fixed image loaded from a web address with Picasso, plus a back icon that closes the
 * screen.
 */
package com.qs.eggyongpin.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.squareup.picasso.Picasso;

public class DownloadActivity extends BaseActivity {
    private ImageView fanhui;
    private ImageView downloadimg;
    private String imageUrl;

    @Override
    protected int getContentView() {
        return R.layout.activity_gzh;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        fanhui = (ImageView) findViewById(R.id.fanhui);
        downloadimg = (ImageView) findViewById(R.id.downloadimg);
        imageUrl = "http://www.shop.example/Public/home/static/picture/ewm2.png";
        // Picasso fetches the image off the main thread, caches it and sets it on the view when it
        // arrives; the address is a constant, so every visit shows the same image.
        Picasso.with(this).load(imageUrl).into(downloadimg);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
