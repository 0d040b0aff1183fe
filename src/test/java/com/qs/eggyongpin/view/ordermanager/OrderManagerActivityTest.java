/*
 * Checks the order screen against the server's orders and orderlines tables: which orders each
 * status tab lists, what each row shows, and what the row's action and delete buttons change on
 * the server. Tests log in with Net.login, add paid orders through PaidOrders.add where needed,
 * then open the screen with open(flag), which waits through show. Pages are found by the tag
 * FragmentPagerAdapter gives a page, and rows flattens each row into a string so whole lists
 * compare at once. Actions whose list reloads from a worker thread are followed by reload, which
 * sleeps before showing again.
 */
package com.qs.eggyongpin.view.ordermanager;

import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.view.activity.PayMethodActivity;
import com.qs.eggyongpin.view.activity.SubmitOrderActivity;
import com.qs.eggyongpin.view.ordermanager.activity.OrderManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import server.ShopServer;

/**
 * The 2000dp-tall screen lets the RecyclerView lay out every row and each row's ListView all its
 * lines, since rows reads only laid-out children through getChildCount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Opens the order screen as the Mine tab does, with the flag of a status or none. */
    private static OrderManagerActivity open(String flag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class);
        if (flag != null) {
            intent.putExtra("flag", flag);
        }
        OrderManagerActivity activity = Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
        show();
        return activity;
    }

    /** Lets the lists and each row's lines arrive and be laid out. */
    private static void show() throws Exception {
        // Repeated three times because one round's results can start further requests and layout
        // passes, such as each row's lines after the list; idleFor also runs main-looper tasks
        // posted up to 100 ms ahead.
        for (int i = 0; i < 3; i++) {
            Net.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for a list that a row's action reloads from its worker thread. */
    private static void reload() throws Exception {
        // The list is reloaded on its own thread, outside the looper and Net, so a fixed sleep
        // gives it time to fetch before show collects the results.
        Thread.sleep(300);
        show();
    }

    private static View page(OrderManagerActivity activity, int position) {
        // The tag is "android:switcher:" + pager id + ":" + position, e.g. position 3 for flag
        // "3"; a page that was never created gives null and getView throws.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.guide_viewPager + ":" + position);
        return fragment.getView();
    }

    /** Each row of a page as shown: number, state, action, then its lines. */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A hidden action prints as "-", so rows without a button, such as to-ship orders,
            // still compare field by field; each line then adds " | name price count".
            StringBuilder shown = new StringBuilder(text(row, R.id.tv_order_number) + " " + text(row, R.id.tv_order_state)
                    + " " + (row.findViewById(R.id.tv_hander).getVisibility() == View.VISIBLE ? text(row, R.id.tv_hander) : "-"));
            ListView lines = row.findViewById(R.id.listView);
            for (int j = 0; j < lines.getChildCount(); j++) {
                shown.append(" | ").append(text(lines.getChildAt(j), R.id.name)).append(" ")
                        .append(text(lines.getChildAt(j), R.id.jiage)).append(" ").append(text(lines.getChildAt(j), R.id.count));
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    private static View row(View page, int position) {
        // getChildAt indexes laid-out children only; on the tall screen that matches the list
        // index because every row is laid out.
        return ((RecyclerView) page.findViewById(R.id.recyclerview)).getChildAt(position);
    }

    private static String status(String orderId) throws Exception {
        return (String) ShopServer.start().find("orders", "id", orderId).get("orderstatus");
    }

    /** Buys three of product 2 now, as the detail screen's buy-now opens checkout; answers the order number. */
    private static String placeOrder() throws Exception {
        // setClass retargets the intent Net.buyNow builds at SubmitOrderActivity, so checkout is
        // built directly with the quantity "3".
        Intent buy = Net.buyNow("3").setClass(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        SubmitOrderActivity checkout = Robolectric.buildActivity(SubmitOrderActivity.class, buy).setup().get();
        Net.settle();
        checkout.findViewById(R.id.ok).performClick();
        Net.settle();
        // OK is expected to start the next screen with the new order number in "orderno", which
        // the row assertions below then look for.
        return shadowOf(checkout).getNextStartedActivity().getStringExtra("orderno");
    }

    @Test
    public void anOrderPlacedThroughCheckoutShowsUnderAllAndToPayWithItsLines() throws Exception {
        Net.login();
        String orderno = placeOrder();
        // One line of 3 at 39.90, so the total below is 3 × 39.90 = 119.70.
        String shown = "订单号: " + orderno + " 待付款 立即付款 | 豆腐猫砂 ¥39.90 X3";

        OrderManagerActivity all = open(null);
        ViewGroup tabs = all.findViewById(R.id.guide_indicator);
        assertEquals("全部订单", ((TextView) tabs.getChildAt(0)).getText().toString());
        List<String> rows = rows(page(all, 0));
        // The new order first, then the seed's unpaid order 1.
        assertEquals(2, rows.size());
        assertEquals(shown, rows.get(0));
        assertEquals("共3件商品、合计：119.70", text(row(page(all, 0), 0), R.id.tv_allmoney));

        // Flag "1" selects page 1, the to-pay tab, which lists both unpaid orders in the same
        // order.
        OrderManagerActivity toPay = open("1");
        assertEquals(1, ((ViewPager) toPay.findViewById(R.id.guide_viewPager)).getCurrentItem());
        assertEquals(Arrays.asList(shown, "订单号: 20180105093000 待付款 立即付款 | 宠物营养膏 ¥12.50 X2"), rows(page(toPay, 1)));
    }

    @Test
    public void payNowHandsTheOrderToPayment() throws Exception {
        Net.login();
        OrderManagerActivity activity = open("1");
        // Row 0 here is the seed order; its action is expected to pass its number, money 25.00 and
        // a "biaoshi" of "1" to PayMethodActivity.
        row(page(activity, 1), 0).findViewById(R.id.tv_hander).performClick();
        Net.settle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("20180105093000", pay.getStringExtra("orderno"));
        assertEquals("25.00", pay.getStringExtra("ordermoney"));
        assertEquals("1", pay.getStringExtra("biaoshi"));
    }

    @Test
    public void cancellingAnUnpaidOrderRemovesIt() throws Exception {
        Net.login();
        OrderManagerActivity activity = open("1");
        // Delete asks first; only the positive button sends the removal, after which the order and
        // its lines are expected gone from the server.
        row(page(activity, 1), 0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Net.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        reload();
        assertTrue(rows(page(activity, 1)).isEmpty());
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.tishi).getVisibility());
        assertNull(ShopServer.start().find("orders", "id", "1"));
        assertTrue(ShopServer.start().table("orderlines").stream().noneMatch(line -> "1".equals(line.get("orderid"))));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToReview() throws Exception {
        Net.login();
        // With the paid orders added, only order 2 is to receive; confirming it should set its
        // status to "4" and list it second under to-review, after order 3.
        PaidOrders.add();
        OrderManagerActivity activity = open("3");
        assertEquals("[订单号: 20180110150000 待收货 确认收货 | 豆腐猫砂 ¥39.90 X1]", rows(page(activity, 3)).toString());
        row(page(activity, 3), 0).findViewById(R.id.tv_hander).performClick();
        Net.settle();
        reload();
        assertTrue(rows(page(activity, 3)).isEmpty());
        assertEquals("4", status("2"));

        OrderManagerActivity toReview = open("4");
        List<String> rows = rows(page(toReview, 4));
        assertEquals(2, rows.size());
        assertEquals("订单号: 20180110150000 待评价 去评价 | 豆腐猫砂 ¥39.90 X1", rows.get(1));
    }

    @Test
    public void theTabsAskByTheirStatusAndShowOnlyTheUsersOrders() throws Exception {
        // Before login the All tab is expected empty, with tishi shown.
        OrderManagerActivity guest = open(null);
        assertTrue(rows(page(guest, 0)).isEmpty());
        assertEquals(View.VISIBLE, page(guest, 0).findViewById(R.id.tishi).getVisibility());

        Net.login();
        PaidOrders.add();
        // Order 1 keeps its status and only gains a paid type; the test expects that to move it
        // from the to-pay page to the to-ship page, where no action shows.
        ShopServer.start().find("orders", "id", "1").put("paidtype", "余额支付");
        OrderManagerActivity toShip = open("2");
        assertEquals("[订单号: 20180105093000 待发货 - | 宠物营养膏 ¥12.50 X2]", rows(page(toShip, 2)).toString());
        assertTrue(rows(page(toShip, 1)).isEmpty());
    }

    @Test
    public void leavingTheOrderScreenEndsTheWorkerThreadsOfItsLists() throws Exception {
        // Threads alive before the screen are recorded so that only threads it started are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<OrderManagerActivity> screen = Robolectric.buildActivity(OrderManagerActivity.class).setup();
        show();
        List<Thread> workers = new ArrayList<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            // A worker is a new thread with a frame in a class of an ".ordermanager.fragment."
            // package; finding none fails the test before destroy.
            if (!before.contains(thread) && Arrays.stream(frames).anyMatch(f -> f.getClassName().contains(".ordermanager.fragment."))) {
                workers.add(thread);
            }
        });
        assertFalse(workers.isEmpty());
        screen.destroy();
        for (Thread worker : workers) {
            // Each worker gets up to two seconds after destroy to end.
            worker.join(2000);
            assertFalse(worker.isAlive());
        }
    }
}
