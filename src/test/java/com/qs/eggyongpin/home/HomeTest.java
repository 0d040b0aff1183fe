/*
 * Robolectric tests of the home screen and its older variant, plus the helpers that CategoryTest
 * imports. launch builds MainActivity, settle answers pending requests and runs the main looper,
 * texts reads a list row by row, and scan plays the scanner's round trip. Tests check the banner,
 * notices, category tiles and product lists, then follow taps to the intents they start and to
 * ShopServer's rows. The older home, PrimaryFragment, is hosted in a plain FragmentActivity and
 * covers the themed lists and the camera permission of its scanner.
 */
package com.qs.eggyongpin.home;

import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.view.activity.DanShiLunTanActivity;
import com.qs.eggyongpin.view.activity.GonggaoActivity;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.fragment.PrimaryFragment;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Launches the app, answers its requests and lays the screen out. */
    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    static void settle() throws Exception {
        // Net.settle runs on both sides of a 100 ms idle of the main looper, so requests sent by
        // callbacks that the idle runs get a second pass before the caller reads the screen.
        Net.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Net.settle();
    }

    /** The texts of one view (by id) in each row of a list. */
    static String texts(ViewGroup list, int id) {
        StringBuilder texts = new StringBuilder();
        // Rows are joined by commas with none before the first, so three rows give "a,b,c" and an
        // empty list gives no text.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(text(list.getChildAt(i), id));
        }
        return texts.toString();
    }

    /** Runs the scanner the fragment started on the image file and hands its answer back, as the system does. */
    static void scan(Activity host, String image) throws Exception {
        // The image path is set in the capture.image system property before the capture screen is
        // built.
        System.setProperty("capture.image", image);
        // The next started intent must be the capture request, so the scanner has to be triggered
        // right before with no other start queued; reading it also takes it off the queue.
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The capture screen's result code and data are fed to the host through receiveResult, and
        // settle then answers any request the host sends.
        shadowOf(host).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        settle();
    }

    @Test
    public void homeShowsBannerNoticesCategoriesAndProducts() throws Exception {
        MainActivity activity = launch();
        assertEquals(ContextCompat.getColor(activity, R.color.tab_main),
                ((TextView) activity.findViewById(R.id.nav_home)).getCurrentTextColor());
        ViewGroup banner = activity.findViewById(R.id.convenientBanner);
        // The banner's first child is its pager, which has three pages here.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ViewGroup notices = activity.findViewById(R.id.marqueeView);
        assertEquals("国庆节发货安排,新用户注册送积分,猫粮限时特惠", texts(notices, View.NO_ID));
        assertEquals("猫用品", text(activity.findViewById(R.id.layout1), R.id.textView1));
        assertEquals("出行用品", text(activity.findViewById(R.id.layout8), R.id.textView8));
        RecyclerView tehui = activity.findViewById(R.id.GridView0);
        assertEquals("宠物营养膏,成犬狗粮,猫粮", texts(tehui, R.id.name));
        assertEquals("¥12.50/120g/支", text(tehui.getChildAt(0), R.id.jiage));
        RecyclerView cats = activity.findViewById(R.id.GridView1);
        assertEquals("豆腐猫砂,猫咪罐头", texts(cats, R.id.tv_name));
        assertEquals("￥ 32.0", text(cats.getChildAt(0), R.id.tv_price));
        GridView putong = activity.findViewById(R.id.GridViewB);
        assertEquals(7, putong.getAdapter().getCount());
        // Building position 5 with no recycled view starts its stock request; settle lets the
        // price and stock fill in.
        View cell = putong.getAdapter().getView(5, null, putong);
        settle();
        assertEquals("¥1.99/根", text(cell, R.id.jiage));
        assertEquals("库存：400.00", text(cell, R.id.tv_kucun));
        // the cell shows another product, then this one again before that product's stock has come
        putong.getAdapter().getView(0, cell, putong);
        // Spin until OkGo's client has no running call, so the reply for position 0 is back before
        // the cell is rebound to 5. The looper idle then runs any late callbacks, and the stock
        // must still read 400.00.
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(5);
        }
        putong.getAdapter().getView(5, cell, putong);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库存：400.00", text(cell, R.id.tv_kucun));
        Net.login();
        // After login the cell's cart button adds product 7 for customer 1, with the price and
        // unit the cell shows.
        cell.findViewById(R.id.cart).performClick();
        settle();
        Map<String, Object> added = ShopServer.start().table("cart").stream()
                .filter(row -> "1".equals(row.get("custid")) && "7".equals(row.get("proid"))).findFirst().get();
        assertEquals("1.99 根", added.get("price") + " " + added.get("mainunitname"));
    }

    @Test
    public void anEmptySearchIsRefusedAndASearchOpensTheList() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.img_search).performClick();
        // A blank query is refused with a toast and starts nothing.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.poi_et_search)).setText(" 猫粮 ");
        activity.findViewById(R.id.img_search).performClick();
        Intent sort = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals("search", sort.getStringExtra("biaoshi"));
        assertEquals("猫粮", sort.getStringExtra("pronameLIKE"));
    }

    @Test
    public void aNoticeOpensItsPage() throws Exception {
        MainActivity activity = launch();
        ((ViewGroup) activity.findViewById(R.id.marqueeView)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GonggaoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        GonggaoActivity notice = Robolectric.buildActivity(GonggaoActivity.class, intent).setup().get();
        settle();
        assertEquals("新用户注册送积分", text(notice.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("即日起新注册用户赠送100积分，可在积分商城兑换商品。", text(notice.getWindow().getDecorView(), R.id.tv_content));
    }

    /** The older home variant, which has the themed lists and the forum scanner, in a screen of its own. */
    static FragmentActivity oldHome() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrimaryFragment()).commitNow();
        settle();
        return host;
    }

    @Test
    public void theOldHomesBannerAndMoreButtonsOpenThemedLists() throws Exception {
        FragmentActivity host = oldHome();
        // The older banner has two pages; its first page opens the themed list with biaoshi
        // "benner" and specialid 1.
        ViewPager banner = (ViewPager) ((ViewGroup) host.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("国庆节发货安排,新用户注册送积分,猫粮限时特惠", texts(host.findViewById(R.id.marqueeView), View.NO_ID));
        banner.getChildAt(0).performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("benner", topic.getStringExtra("biaoshi"));
        assertEquals("1", topic.getStringExtra("specialid"));
        // The two more buttons open the same list with biaoshi set to activity and to new.
        host.findViewById(R.id.rl2).performClick();
        assertEquals("activity", shadowOf(host).getNextStartedActivity().getStringExtra("biaoshi"));
        host.findViewById(R.id.simpledraweevew).performClick();
        assertEquals("new", shadowOf(host).getNextStartedActivity().getStringExtra("biaoshi"));
    }

    @Test
    public void aScannedForumCodeOpensTheForumPageAfterOneGrant() throws Exception {
        FragmentActivity host = oldHome();
        host.findViewById(R.id.erweima).performClick();
        // The first press only asks for the camera: the request shows as a started activity with
        // the permission action, and nothing is started after it.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        assertNull(shadowOf(host).peekNextStartedActivity());
        // The grant is recorded and the callback is called by hand with PERMISSION_GRANTED; only
        // then does the scanner start, which scan expects as the next intent.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A scanned web address opens the forum screen, whose WebView loads that same address.
        scan(host, QrImage.write("http://203.0.113.10/shop/eggMatter/luntan/index.html"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DanShiLunTanActivity.class.getName(), intent.getComponent().getClassName());
        DanShiLunTanActivity forum = Robolectric.buildActivity(DanShiLunTanActivity.class, intent).setup().get();
        assertEquals("http://203.0.113.10/shop/eggMatter/luntan/index.html",
                shadowOf((WebView) forum.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
