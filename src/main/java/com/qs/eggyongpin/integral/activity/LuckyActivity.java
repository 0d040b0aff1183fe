/*
 * Shows one fixed web page in a WebView with JavaScript enabled. CookiesUtil.syncCookie runs for
 * that same address before the page loads. Links the page follows open inside the same WebView.
 */
package com.qs.eggyongpin.integral.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qs.eggyongpin.R;
import com.qs.eggyongpin.base.activity.BaseActivity;
import com.qs.eggyongpin.utils.CookiesUtil;

public class LuckyActivity extends BaseActivity {

    public static Activity instance;
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_lucky;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance=this;
        webView= (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The cookie sync comes before loadUrl so that it has run before the first request is
        // made.
        CookiesUtil.syncCookie(LuckyActivity.this, "http://203.0.113.10/shop/eggMatter/weixinpage/choujiang/choujiang/index1.html");
        webView.loadUrl("http://203.0.113.10/shop/eggMatter/weixinpage/choujiang/choujiang/index1.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this activity.
        if (instance == this) {
            instance = null;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
