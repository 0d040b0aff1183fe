/*
 * Tests the favourites and history lists, each with a view screen and an edit screen, filled by
 * opening product details 2 and 8 as customer 1. listAddToCartAndDelete runs the same checks on
 * both pairs: newest first, adding a row to the cart, deleting in edit mode, and destroying the
 * edit screen. That last check expects the number of threads inside the edit screen's run() to
 * drop by one. Server state is read from ShopServer tables by custid and proid.
 */
package com.qs.eggyongpin.view.activity;

import static com.qs.eggyongpin.view.activity.CheckoutTest.start;
import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ShopServer;

/** Mine → 收藏 and 足迹: the favourites and browsing-history lists and their edit modes. */
@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
    }

    /** Opens a product's detail as the lists do; a logged-in user's visit lands in the history. */
    private static ProDetailActivity view(String proid) throws Exception {
        return start(ProDetailActivity.class, new Intent().putExtra("proid", proid).putExtra("type", "1"));
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.collect_recyclerview);
    }

    private static void tap(RecyclerView list, int row, int id) throws Exception {
        list.getChildAt(row).findViewById(id).performClick();
        Net.settle();
    }

    /** The edit mode's delete reloads the list from a Handler on its own thread: waits for the new list. */
    private static RecyclerView reloaded(Activity edit, RecyclerView before) throws Exception {
        // Adapters are compared by identity: the reload installs a new adapter, so the loop ends
        // once they differ, after at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && list(edit).getAdapter() == before.getAdapter(); i++) {
            Thread.sleep(20);
            Net.settle();
        }
        return list(edit);
    }

    /** Threads running a looper in the screen's own run(). */
    private static int loopers(Class<?> type) {
        int n = 0;
        // Each thread is counted at most once: break leaves its stack at the first run frame of
        // the type.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(type.getName()) && frame.getMethodName().equals("run")) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    private static Map<String, Object> row(String table, String proid) throws Exception {
        for (Map<String, Object> row : ShopServer.start().table(table)) {
            // Matches customer 1 only, and the method returns null when no row matches, which the
            // delete check uses.
            if ("1".equals(row.get("custid")) && proid.equals(row.get("proid"))) {
                return row;
            }
        }
        return null;
    }

    /** The list shows the user's products newest first; a row's icon adds it to the cart; edit mode deletes. */
    private static void listAddToCartAndDelete(Class<? extends Activity> type, Class<? extends Activity> editType,
            String table) throws Exception {
        Activity screen = start(type, new Intent());
        RecyclerView list = list(screen);
        // Product 8 was opened last, so it is row 0: the list shows newest first.
        assertEquals(2, list.getChildCount());
        assertEquals("宠物驱虫药", text(list.getChildAt(0), R.id.tv_proname));
        assertEquals("¥15.00/片", text(list.getChildAt(0), R.id.tv_proprice));
        assertEquals("豆腐猫砂", text(list.getChildAt(1), R.id.tv_proname));
        assertEquals("¥39.90/袋", text(list.getChildAt(1), R.id.tv_proprice));

        // Row 1 is product 2; its img_edit adds it to the cart, giving count 1 in the cart table.
        tap(list, 1, R.id.img_edit);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", row("cart", "2").get("count"));

        screen.findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(editType.getName(), intent.getComponent().getClassName());
        // The controller is kept so the edit screen can be destroyed at the end.
        ActivityController<? extends Activity> editing = Robolectric.buildActivity(editType, intent).setup();
        Activity edit = editing.get();
        Net.settle();
        list = list(edit);
        // In edit mode the same img_edit deletes row 0, which is product 8.
        tap(list, 0, R.id.img_edit);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        list = reloaded(edit, list);
        assertEquals(1, list.getChildCount());
        assertEquals("豆腐猫砂", text(list.getChildAt(0), R.id.tv_proname));
        assertNull(row(table, "8"));
        edit.findViewById(R.id.tv_edit).performClick();
        assertTrue(edit.isFinishing());
        // Counts the edit screen's looper threads before destroy, then waits up to 100 × 10 ms for
        // exactly one of them to end.
        int loopers = loopers(editType);
        editing.destroy();
        for (int i = 0; i < 100 && loopers(editType) == loopers; i++) {
            Thread.sleep(10);
        }
        assertEquals(loopers - 1, loopers(editType));
    }

    @Test
    public void favouritesListWhatWasFavouredAddToCartAndDeleteInEditMode() throws Exception {
        // rl_shoucang on each detail adds the product to favourites, settling after each one so
        // product 2 is stored before product 8.
        view("2").findViewById(R.id.rl_shoucang).performClick();
        Net.settle();
        view("8").findViewById(R.id.rl_shoucang).performClick();
        Net.settle();
        listAddToCartAndDelete(CollectActivity.class, Collect1Activity.class, "collect");
    }

    @Test
    public void historyListsViewedProductsAddsToCartAndDeletesInEditMode() throws Exception {
        // Just opening the details, product 2 before product 8, records them in the history.
        view("2");
        view("8");
        listAddToCartAndDelete(FootPrintActivity.class, FootPrint1Activity.class, "history");
    }

    @Test
    public void aFavouritesPictureOpensTheProduct() throws Exception {
        view("8").findViewById(R.id.rl_shoucang).performClick();
        Net.settle();
        CollectActivity screen = start(CollectActivity.class, new Intent());
        // The picture opens ProDetailActivity with the same proid and type "1" that view() uses.
        list(screen).getChildAt(0).findViewById(R.id.propic).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("proid"));
        assertEquals("1", intent.getStringExtra("type"));
    }
}
