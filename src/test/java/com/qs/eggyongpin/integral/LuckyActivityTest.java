/*
 * Checks that the lottery screen's WebView opens its page with the login session in CookieManager.
 * The test fetches the page directly with whatever cookie CookieManager holds and reads the body.
 * Cookies are cleared before each test so one test's session cannot carry into the other.
 */
package com.qs.eggyongpin.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.integral.activity.LuckyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LuckyActivityTest {
    private static final String PAGE = "http://203.0.113.10/shop/eggMatter/weixinpage/choujiang/choujiang/index1.html";

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        CookieManager.getInstance().removeAllCookies(null);
    }

    private static LuckyActivity start() {
        return Robolectric.buildActivity(LuckyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LuckyActivity.class)).setup().get();
    }

    /** The page as the WebView would get it, with the cookies CookieManager holds for it. */
    private static String page(String cookie) throws Exception {
        // The page is fetched with HttpURLConnection outside the WebView; the Cookie header is
        // sent only when a cookie exists.
        HttpURLConnection connection = (HttpURLConnection) new URL(PAGE).openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes the whole body one token; an empty body would make next()
            // throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theDrawPageLoadsWithTheLoginSessionCarriedIntoTheWebView() throws Exception {
        Net.login();
        LuckyActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The cookie must hold a JSESSIONID session, and the page served with it shows a score of
        // 500.
        String cookie = CookieManager.getInstance().getCookie(PAGE);
        assertTrue(cookie, cookie.startsWith("JSESSIONID="));
        assertTrue(page(cookie).contains("张三，您当前积分为:500"));
    }

    @Test
    public void withoutALoginTheWebViewGetsNoCookieAndThePageAsksForOne() throws Exception {
        start();
        // Without a login CookieManager holds nothing for the page, and the page asks for a login.
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        assertTrue(page(null).contains("请先登录"));
    }
}
