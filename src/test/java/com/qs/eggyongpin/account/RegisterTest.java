/*
 * Covers registration against ShopServer. Step one checks the phone, sends an SMS code and passes
 * the phone and code on, and the licence screen shows the agreement text. Step two picks the
 * region, manager and customer type from list dialogs, checks the passwords, creates the user, and
 * hands over to a login screen that logs the new user in. Codes are read from the server's
 * smscodes table, and created users from its users table.
 */
package com.qs.eggyongpin.account;

import static com.qs.eggyongpin.Net.text;
import static com.qs.eggyongpin.Net.type;
import static com.qs.eggyongpin.Net.click;
import static com.qs.eggyongpin.Net.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.view.activity.LicenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /**
     * The code ShopServer recorded for the phone, read from its smscodes table.
     */
    private static String smsCode(String phone) throws Exception {
        return (String) ShopServer.start().find("smscodes", "phone", phone).get("code");
    }

    @Test
    public void stepOneChecksThePhoneAndOpensStepTwoWithTheSmsCode() throws Exception {
        RegisterStepOneActivity activity = Robolectric.buildActivity(RegisterStepOneActivity.class).setup().get();
        // A 168 prefix counts as a bad format.
        type(activity, R.id.et_phone, "16812345678");
        click(activity, R.id.tv_register_sms_call);
        assertEquals("输入手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "13812345678");
        click(activity, R.id.tv_register_sms_call);
        assertEquals("该号码已注册", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, "13712345678");
        click(activity, R.id.tv_register_sms_call);
        String code = smsCode("13712345678");
        // A registered number is still refused after a code was sent for another one.
        type(activity, R.id.et_phone, "13812345678");
        click(activity, R.id.tv_register_sms_call);
        assertEquals("该号码已注册", ShadowToast.getTextOfLatestToast());

        // Appending a digit makes the code surely wrong.
        type(activity, R.id.et_register_auth_code, code + "0");
        click(activity, R.id.tv_next);
        assertEquals("验证码填写不正确", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_register_auth_code, code);
        click(activity, R.id.tv_next);
        assertEquals("请同意注册协议", ShadowToast.getTextOfLatestToast());
        // No screen is started while the agreement box is unticked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((CheckBox) activity.findViewById(R.id.checkbox_all)).setChecked(true);
        click(activity, R.id.tv_next);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterStepTwoActivity.class.getName(), next.getComponent().getClassName());
        // The Intent carries 13712345678, the number the code was sent to, even though the field
        // now holds 13812345678.
        assertEquals(code, next.getStringExtra("code"));
        assertEquals("13712345678", next.getStringExtra("phone"));
    }

    @Test
    public void theLicenceScreenShowsTheAgreement() throws Exception {
        RegisterStepOneActivity activity = Robolectric.buildActivity(RegisterStepOneActivity.class).setup().get();
        click(activity, R.id.tv_licence);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenceActivity.class.getName(), intent.getComponent().getClassName());
        LicenceActivity licence = Robolectric.buildActivity(LicenceActivity.class, intent).setup().get();
        assertTrue(text(licence, R.id.tv_licence_text).startsWith("用户注册协议\n\n一、注册用户应提供真实"));
    }

    @Test
    public void stepTwoRegistersAndTheLoginScreenLogsTheNewUserIn() throws Exception {
        // Step two is started directly with the extras step one would pass.
        Intent intent = new Intent().putExtra("code", "123456").putExtra("phone", "13712345678");
        RegisterStepTwoActivity activity = Robolectric.buildActivity(RegisterStepTwoActivity.class, intent).setup().get();
        // Picks run top-down because each list depends on the choice above it, as the province
        // check in the last test shows.
        pick(activity, R.id.lly_province, "河北省");
        pick(activity, R.id.lly_city, "保定市");
        pick(activity, R.id.lly_county, "竞秀区");
        pick(activity, R.id.lly_community, "东风社区");
        pick(activity, R.id.lly_header, "孙经理");
        pick(activity, R.id.kh_type, "消费者");
        // The hidden id fields are filled from the picks: 东风社区 gives 2211 and 消费者 gives 2.
        assertEquals("2211", text(activity, R.id.tv_forid_ommunity));
        assertEquals("2", text(activity, R.id.kh_typeid));
        type(activity, R.id.et_yonghuming, "abcdef");
        type(activity, R.id.et_pwd, "abcdef");
        click(activity, R.id.tv_subbmit);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The account name is the phone number; the server stores the password and type and
        // assigns accountid 103.
        Map<String, Object> user = ShopServer.start().find("users", "accountname", "13712345678");
        assertEquals("abcdef", user.get("password"));
        assertEquals("2", user.get("custtypeid"));
        assertEquals("103", user.get("accountid"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // type "1" makes the login screen log in by itself, as in the auto-login test.
        assertEquals("1", next.getStringExtra("type"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // A second of clock time lets the screen's delayed login start before settle waits for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Net.settle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("\"true\"", LoginActivityTest.isLogin());
    }

    @Test
    public void stepTwoRefusesBadInputAndATakenPhone() throws Exception {
        // 13812345678 is already a user, so valid passwords still fail in the last case.
        Intent intent = new Intent().putExtra("code", "123456").putExtra("phone", "13812345678");
        RegisterStepTwoActivity activity = Robolectric.buildActivity(RegisterStepTwoActivity.class, intent).setup().get();
        // Choosing a city before a province is refused.
        click(activity, R.id.lly_city);
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        // Each row holds the username, the password and the expected toast; only the last row has
        // valid, matching passwords.
        String[][] cases = {
                {"", "", "输入密码不能为空"},
                {"12345", "12345", "密码长度不够"},
                {"abcdef", "abcdeg", "两次输入密码不同"},
                {"abcdef", "abcdef", "用户名已被注册"},
        };
        for (String[] c : cases) {
            type(activity, R.id.et_yonghuming, c[0]);
            type(activity, R.id.et_pwd, c[1]);
            click(activity, R.id.tv_subbmit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        // The table keeps its two seed users, so no refused case created an account.
        assertEquals(2, ShopServer.start().table("users").size());
    }
}
