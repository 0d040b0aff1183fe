/*
 * Tests MainActivity's cart tab against customer 1's cart rows in ShopServer. It covers listing,
 * ticking rows and the running total, the stepper, checkout, delete in edit mode, the empty cart,
 * adding from a product page, and the logged-out path. Every test opens the cart by tapping the
 * tab, then acts through click, which settles Net and idles the main looper, or tick, which only
 * idles. openCart sets activity and rows, which every helper reads, so it must run first.
 */
package com.qs.eggyongpin.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.view.activity.SubmitOrderActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    /**
     * Set by openCart; rows is the cart's RecyclerView and is read in place after each action.
     */
    private MainActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Opens the main screen and taps the cart tab, as a user does. */
    private void openCart() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_cart).performClick();
        Net.settle();
        idle();
        rows = activity.findViewById(R.id.rv_pro);
    }

    private static void idle() {
        // 100 ms of main-looper time runs the work posted by a tap before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        Net.settle();
        idle();
    }

    private void tick(int row) {
        rows.getChildAt(row).findViewById(R.id.checkbox).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The ids and counts of the cart rows of user 1 at the stand-in server. */
    private static List<String> serverCart() throws Exception {
        List<String> list = new ArrayList<>();
        // Keeps only customer 1's rows, each as "idxcount" in table order, so the rows of other
        // customers are left out.
        for (Map<String, Object> row : ShopServer.start().table("cart")) {
            if ("1".equals(row.get("custid"))) {
                list.add(row.get("id") + "x" + row.get("count"));
            }
        }
        return list;
    }

    @Test
    public void theCartTabListsTheRowsOfTheLoggedInUser() throws Exception {
        Net.login();
        openCart();
        assertEquals(2, rows.getChildCount());
        assertEquals("宠物沐浴露", text(0, R.id.tv_proname));
        assertEquals("¥35.00", text(0, R.id.tv_proprice));
        assertEquals("/500ml/瓶", text(0, R.id.tv_gg));
        // Child 1 of the stepper is its count text; child 2, clicked in a later test, raises the
        // count.
        assertEquals("2", ((TextView) ((ViewGroup) rows.getChildAt(0).findViewById(R.id.stepperCustom)).getChildAt(1)).getText().toString());
        assertEquals("成犬狗粮", text(1, R.id.tv_proname));
        // Nothing is ticked at first, so the total is zero.
        assertEquals("合计 ￥0.00", text(R.id.txt_total));
    }

    @Test
    public void tickingRowsShowsTheirTotalAndTheSelectAllBoxFollows() throws Exception {
        Net.login();
        openCart();
        tick(0);
        // Row 0 is 2 × 35.00 = 70.00; ticking row 1 adds 88.00 for 158.00 and also checks
        // select-all.
        assertEquals("合计 ￥70.00", text(R.id.txt_total));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_all)).isChecked());
        tick(1);
        assertEquals("合计 ￥158.00", text(R.id.txt_total));
        assertEquals("158.00", text(R.id.tv_money));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_all)).isChecked());
        // Tapping select-all while every row is ticked unticks all of them.
        click(R.id.checkbox_all);
        assertEquals("合计 ￥0.00", text(R.id.txt_total));
        assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void theStepperChangesTheCountThatCheckoutSavesAtTheServer() throws Exception {
        Net.login();
        openCart();
        tick(0);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.stepperCustom)).getChildAt(2).performClick();
        idle();
        // The count goes from 2 to 3, so the total is 3 × 35.00 = 105.00.
        assertEquals("合计 ￥105.00", text(R.id.txt_total));
        click(R.id.tv_topay);
        // Checkout saves the new count: cart row 2 now holds 3 and row 3 keeps 1.
        assertEquals("[2x3, 3x1]", serverCart().toString());
    }

    @Test
    public void checkoutOpensTheOrderScreenWithTheTickedRows() throws Exception {
        Net.login();
        openCart();
        click(R.id.tv_topay);
        // With nothing ticked, checkout starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        tick(0);
        tick(1);
        click(R.id.tv_topay);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), intent.getComponent().getClassName());
        // ids joins cart rows 2 and 3; totalcount is their summed counts, 2 + 1.
        assertEquals("2,3", intent.getStringExtra("ids"));
        assertEquals("true", intent.getStringExtra("iscart"));
        assertEquals("3", intent.getStringExtra("totalcount"));
    }

    @Test
    public void deleteRefusesWithNothingTickedThenRemovesTheTickedRows() throws Exception {
        Net.login();
        openCart();
        tick(0);
        // Entering edit mode swaps the pay bar for the delete bar and clears the earlier tick, so
        // the first delete finds nothing ticked.
        click(R.id.tv_edit);
        assertEquals("完成", text(R.id.tv_edit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_del).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lly_tosubmit).getVisibility());
        click(R.id.lly_del);
        assertEquals("未选中商品", ShadowToast.getTextOfLatestToast());
        assertEquals(2, serverCart().size());
        tick(0);
        click(R.id.lly_del);
        // Only cart row 2 is gone; the table still has two rows because a row of another customer
        // remains.
        assertEquals(1, rows.getChildCount());
        assertEquals("成犬狗粮", text(0, R.id.tv_proname));
        assertEquals("[3x1]", serverCart().toString());
        assertEquals(2, ShopServer.start().table("cart").size());
        tick(0);
        // The remaining row alone is 1 × 88.00.
        assertEquals("88.00", text(R.id.tv_money));
        click(R.id.tv_edit);
        assertEquals("编辑", text(R.id.tv_edit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_tosubmit).getVisibility());
    }

    @Test
    public void deletingEveryRowShowsTheEmptyCartAgainOnItsNextLoad() throws Exception {
        Net.login();
        openCart();
        assertEquals(View.GONE, activity.findViewById(R.id.lly_kong).getVisibility());
        click(R.id.tv_edit);
        tick(0);
        tick(1);
        click(R.id.lly_del);
        // Deleting both rows shows lly_kong and hides bottom_title, and switching to home and back
        // must keep that state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_kong).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_title).getVisibility());
        click(R.id.nav_home);
        click(R.id.nav_cart);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_kong).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_title).getVisibility());
    }

    @Test
    public void aProductAddedOnItsDetailShowsInTheCartItsCartIconOpens() throws Exception {
        Net.login();
        openCart();
        Intent intent = new Intent(activity, ProDetailActivity.class).putExtra("proid", "1").putExtra("type", "1");
        ProDetailActivity detail = Robolectric.buildActivity(ProDetailActivity.class, intent).setup().get();
        Net.settle();
        detail.findViewById(R.id.tv_add_cart).performClick();
        Net.settle();
        // The detail's cart icon finishes the detail, and the cart tab behind it reloads to three
        // rows with the new product last.
        detail.findViewById(R.id.img_add_cart).performClick();
        Net.settle();
        idle();
        assertTrue(detail.isFinishing());
        assertEquals(3, rows.getChildCount());
        assertEquals("宠物营养膏", text(2, R.id.tv_proname));
    }

    @Test
    public void theCartTabWhileLoggedOutOpensLoginAndGoesBackHomeThenLoadsOnceLoggedIn() throws Exception {
        openCart();
        // While logged out, the tab starts LoginActivity, colours the home tab as selected and
        // loads no rows.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ContextCompat.getColor(activity, R.color.tab_main),
                ((TextView) activity.findViewById(R.id.nav_home)).getCurrentTextColor());
        assertEquals(0, rows.getChildCount());
        Net.login();
        // After login, tapping the tab again loads the two rows.
        click(R.id.nav_cart);
        assertEquals(2, rows.getChildCount());
    }
}
