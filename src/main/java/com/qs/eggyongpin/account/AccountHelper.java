/*
 * Keeps the logged-in user in a static field that login sets, returning false for a null user.
 */
package com.qs.eggyongpin.account;

import com.qs.eggyongpin.bean.User;

/**
 * 保存当前登录的用户
 */
public class AccountHelper {
    private static User user;

    //登录成功后保存用户，保存成功返回true
    public static boolean login(User u) {
        user = u;
        return user != null;
    }
}
