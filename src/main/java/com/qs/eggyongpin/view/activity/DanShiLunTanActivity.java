/*
 * Shows in a WebView the page whose address arrives as the url extra, with JavaScript on. Links
 * clicked in it load inside the same view instead of leaving the app.
 */
package com.qs.eggyongpin.view.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;

/**
 * 蛋事论坛：打开扫码得到的网址（Intent 传入 url）
 */
public class DanShiLunTanActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_dan_shi_lun_tan;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps navigation in this WebView rather than
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // A default WebChromeClient lets the page's JavaScript dialogs such as alert appear.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
