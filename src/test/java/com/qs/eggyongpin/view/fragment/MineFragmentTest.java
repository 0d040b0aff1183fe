/*
 * Drives MainActivity under Robolectric, opens the Mine tab and checks what it shows and which
 * screens its entries start. Each test resets through Net.setUp, logs in with Net.login where it
 * needs a user, then calls openMine, which builds the activity, clicks the tab and settles. Views
 * are looked up through mine so that ids reused by other tabs resolve inside the Mine fragment.
 * Server data is changed directly in ShopServer's tables, and after any action that reaches the
 * server the test calls Net.settle before asserting.
 */
package com.qs.eggyongpin.view.fragment;

import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.integral.activity.ExchangeOrderActivity;
import com.qs.eggyongpin.integral.activity.LuckyActivity;
import com.qs.eggyongpin.user.UserInfoActivity;
import com.qs.eggyongpin.view.activity.AddressManagementActivity;
import com.qs.eggyongpin.view.activity.CollectActivity;
import com.qs.eggyongpin.view.activity.DownloadActivity;
import com.qs.eggyongpin.view.activity.FootPrintActivity;
import com.qs.eggyongpin.view.activity.RechargeRecordActivity;
import com.qs.eggyongpin.view.activity.WCharActivity;
import com.qs.eggyongpin.view.ordermanager.activity.OrderManagerActivity;
import com.qs.eggyongpin.view.recharge.activity.RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Kept so a test can drive later lifecycle steps, such as the pause and resume that makes the
     * fragment fetch the balance again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Starts the app and clicks the Mine tab. */
    private void openMine() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.nav_mine).performClick();
        Net.settle();
    }

    /** A view of the Mine tab (the other tabs' views share some ids). */
    private static View mine(int id) {
        // Searches only the Mine fragment's view, since activity.findViewById could return a
        // same-id view of another tab; it needs openMine to have shown the tab first.
        return MineFragment.instance.getView().findViewById(id);
    }

    @Test
    public void showsTheUserAndReloadsTheBalanceWhenShownAgain() throws Exception {
        Net.login();
        openMine();
        assertEquals("13812345678", text(mine(R.id.custname), View.NO_ID));
        assertEquals("账户余额: ¥200.00", text(mine(R.id.tv_chongzhi), View.NO_ID));
        // Only the server row changes here; the assertion after the pause and resume expects
        // showing the tab again to fetch the balance anew, 200.00 becoming 350.00.
        ShopServer.start().find("users", "id", "1").put("balance", "350");
        controller.pause().resume();
        Net.settle();
        assertEquals("账户余额: ¥350.00", text(mine(R.id.tv_chongzhi), View.NO_ID));
    }

    @Test
    public void loggedOutUserIsSentToTheHomeTab() throws Exception {
        // Without Net.login the Mine tab is expected to hand back to Home, seen only through the
        // tab colours: Home in tab_main, Mine in tab_normal.
        openMine();
        assertEquals(ContextCompat.getColor(activity, R.color.tab_main),
                ((TextView) activity.findViewById(R.id.nav_home)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.tab_normal),
                ((TextView) activity.findViewById(R.id.nav_mine)).getCurrentTextColor());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Net.login();
        openMine();
        // Each row is {view id, activity expected to start, expected "flag" extra or null}; the
        // four order shortcuts pass flags "1" to "4", the status tabs of OrderManagerActivity.
        Object[][] entries = {
                {R.id.rl_chongzhi, RechargeActivity.class, null}, {R.id.rl1, UserInfoActivity.class, null},
                {R.id.tv_order_all, OrderManagerActivity.class, null}, {R.id.lly_waitpay, OrderManagerActivity.class, "1"},
                {R.id.ll2, OrderManagerActivity.class, "2"}, {R.id.ll3, OrderManagerActivity.class, "3"},
                {R.id.ll4, OrderManagerActivity.class, "4"}, {R.id.tv_collect, CollectActivity.class, null},
                {R.id.tv_zuji, FootPrintActivity.class, null}, {R.id.tv_address, AddressManagementActivity.class, null},
                {R.id.tv_chongzhijilu, RechargeRecordActivity.class, null}, {R.id.tv_gongzhonghao, WCharActivity.class, null},
                {R.id.tv_download, DownloadActivity.class, null}, {R.id.tv_choujiang, LuckyActivity.class, null},
                {R.id.tv_exchange, ExchangeOrderActivity.class, null}};
        for (Object[] entry : entries) {
            mine((Integer) entry[0]).performClick();
            // getNextStartedActivity consumes the intent, so each click is matched against the one
            // intent it started; a click that starts nothing gives null and the next line throws.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getStringExtra("flag"));
        }
        // The service entry dials rather than opening a screen, so it is checked by action and
        // number outside the table.
        mine(R.id.tv_kefu).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }

    @Test
    public void shareRunsThroughTheStandIn() throws Exception {
        Net.login();
        openMine();
        // Clearing first makes index 0 below the entry this click logged, not one left from setup.
        ShadowLog.clear();
        mine(R.id.tv_discuss).performClick();
        String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
        assertTrue(shared, shared.contains("title=蛋事论坛"));
        assertTrue(shared, shared.contains("url=http://shequ.yunzhijia.com/thirdapp/forum/network/59375a9ee4b0e77e827dd98a"));
    }
}
