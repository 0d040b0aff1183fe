/*
 * Checks the login screen and the session against ShopServer. The login helper fills both fields,
 * taps login and waits for all requests. isLogin asks the server through HttpApi whether the
 * session is logged in, and other tests reuse both helpers. The tests cover a good login, four
 * refused ones each with its own toast, and an automatic login of a stopped account from saved
 * credentials.
 */
package com.qs.eggyongpin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.Constants;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.api.HttpApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Types the account and password into the login screen and taps 登录. */
    static LoginActivity login(Intent intent, String account, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_zhanghao)).setText(account);
        ((EditText) activity.findViewById(R.id.et_mima)).setText(password);
        activity.findViewById(R.id.login).performClick();
        Net.settle();
        return activity;
    }

    /** The stand-in's answer to isLogin for the app's session. */
    static String isLogin() throws Exception {
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals; it stays null if no success arrives.
        final String[] reply = new String[1];
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                reply[0] = s;
            }
        });
        // The callback runs on the main looper, so the reply is filled only after settle runs it.
        Net.settle();
        return reply[0];
    }

    @Test
    public void goodLoginReturnsOkAndTheSessionIsLoggedIn() throws Exception {
        // The body is a JSON string, so the quotes are part of the expected text.
        assertEquals("\"false\"", isLogin());
        LoginActivity activity = login(null, "13812345678", "123456");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("\"true\"", isLogin());
    }

    @Test
    public void badLoginsStayWithTheirMessage() throws Exception {
        // Each row holds the account, the password and the expected toast, covering an empty
        // account, a wrong password, an unknown user and a stopped user.
        String[][] cases = {
                {"", "123456", "用户名或密码不能为空"},
                {"13812345678", "654321", "密码错误"},
                {"13000000000", "123456", "用户不存在"},
                {"13900000000", "123456", "用户已停用，请联系管理员"},
        };
        for (String[] c : cases) {
            LoginActivity activity = login(null, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused login leaves the screen open.
            assertFalse(activity.isFinishing());
        }
        // After all four refusals, the session is still logged out.
        assertEquals("\"false\"", isLogin());
    }

    @Test
    public void autoLoginOfAStoppedAccountSaysSo() throws Exception {
        // Saved credentials for the stopped account, which the screen uses when it is started with
        // type "1".
        Constants.saveAccount(RuntimeEnvironment.getApplication(), "name", "13900000000");
        Constants.saveAccount(RuntimeEnvironment.getApplication(), "password", "123456");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // Advances the main clock by a second so work the screen posts with a delay runs, then
        // waits for the request it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Net.settle();
        assertEquals("用户已停用，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
