/*
 * Reads the OkGo cookie jar entries for the URL and writes each one into the WebView cookie store,
 * then persists them. Call it before loading that URL in a WebView.
 */
package com.qs.eggyongpin.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把 OkGo 中保存的登录 Cookie 同步给 WebView，使网页与 App 使用同一个会话
 */
public class CookiesUtil {

    public static void syncCookie(Context context, String url) {
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.get(url));
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            // Only name, value and path are copied. Domain, expiry and the secure flag are not
            // carried over.
            cookieManager.setCookie(url, cookie.name() + "=" + cookie.value() + "; path=" + cookie.path());
        }
        // flush persists the cookies on API 21 and up. Older versions need CookieSyncManager
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
