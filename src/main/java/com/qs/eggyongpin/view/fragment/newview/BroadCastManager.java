/*
 * Lazily creates one shared instance and forwards registration straight to the given Context. A
 * receiver must be unregistered through the same instance methods, with the same Context and
 * receiver it was registered with.
 */
package com.qs.eggyongpin.view.fragment.newview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 注册、注销广播接收者（首页用 sendBroadcast 发送，故在 Context 上注册）
 */
public class BroadCastManager {
    private static BroadCastManager instance;

    public static BroadCastManager getInstance() {
        if (instance == null) {
            instance = new BroadCastManager();
        }
        return instance;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
