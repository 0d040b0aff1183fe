/*
 * Saves one string value under a caller-chosen key in a private SharedPreferences file.
 */
package com.qs.eggyongpin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 常量与账号保存
 */
public class Constants {

    //保存账号信息，自动登录时从这里读取
    public static void saveAccount(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("com.qs.eggs.login", Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but reads through the same preferences see the
        // new value at once.
        sp.edit().putString(key, value).apply();
    }
}
