/*
 * Runs the forgotten-password flow end to end against ShopServer. The login screen's link opens
 * ForgetPasswordActivity, which refuses an unregistered phone, sends a code for a registered one,
 * and saves the new password. The code is read from the server's smscodes table instead of being
 * received, and a later login with the new password shows the change was stored.
 */
package com.qs.eggyongpin.account;

import static com.qs.eggyongpin.Net.type;
import static com.qs.eggyongpin.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    @Test
    public void aNewPasswordSetWithTheSmsCodeThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetpassword);
        // The Intent the login screen started is reused, so any extras it passes reach the reset
        // screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(activity, R.id.et_phone, "13712345678");
        click(activity, R.id.tv_register_sms_call);
        assertEquals("该号码未注册", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_phone, "13812345678");
        click(activity, R.id.tv_register_sms_call);
        // The code the server recorded for this phone, so no real SMS is needed.
        String code = (String) ShopServer.start().find("smscodes", "phone", "13812345678").get("code");
        type(activity, R.id.et_register_auth_code, code);
        type(activity, R.id.et_pwd, "654321");
        click(activity, R.id.tv_subbmit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change closes the screen.
        assertTrue(activity.isFinishing());

        // Logging in with the new password and getting RESULT_OK shows the server kept the change.
        Activity relogin = LoginActivityTest.login(null, "13812345678", "654321");
        assertEquals(Activity.RESULT_OK, shadowOf(relogin).getResultCode());
    }
}
