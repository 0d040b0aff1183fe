/*
 * Application subclass that initialises the OkGo HTTP client once when the app process starts.
 */
package com.qs.eggyongpin;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * 应用入口：初始化网络请求（OkGo 及其 Cookie）
 */
public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);
    }
}
