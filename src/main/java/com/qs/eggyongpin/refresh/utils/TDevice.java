/*
 * Static helpers that read the screen size in pixels from the system resources and the connection
 * state through the OkGo context.
 */
package com.qs.eggyongpin.refresh.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzy.okgo.OkGo;

/**
 * 设备信息：屏幕尺寸与网络状态
 */
public class TDevice {

    public static float getScreenWidth() {
        // Uses the system Resources, so the size comes from the default display metrics rather
        // than from any one Activity.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    //是否有网络连接
    public static boolean hasInternet() {
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        ConnectivityManager cm = (ConnectivityManager) OkGo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
