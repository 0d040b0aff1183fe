/*
 * Robolectric tests for the product detail screen. Each test opens ProDetailActivity through open,
 * with a proid and type, and then checks the views, the toasts, the started intents and the rows
 * held by the in-process ShopServer. Net.setUp runs before every test, and tests that need a
 * session call Net.login before opening. cartCount scans the server's cart table; SortActivityTest
 * reuses it to check quick adds.
 */
package com.qs.eggyongpin.product;

import static com.qs.eggyongpin.Net.click;
import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.view.activity.SubmitOrderActivity;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;
import com.qs.eggyongpin.view.prodetail.fragment.EvaluationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Opens a product's detail as the lists do, with its proid and type. */
    private static ProDetailActivity open(String proid) throws Exception {
        // The type is fixed at "1" for every product opened here, and the buy-now test later
        // checks that this same "1" is handed on to the order screen.
        Intent intent = new Intent().putExtra("proid", proid).putExtra("type", "1");
        // setup() drives the activity through create, start and resume. Net.settle then runs
        // before returning, so every test sees the screen after its detail requests.
        ProDetailActivity activity = Robolectric.buildActivity(ProDetailActivity.class, intent).setup().get();
        Net.settle();
        return activity;
    }

    /** The count of a product in a user's cart at the server, or null. */
    static String cartCount(String custid, String proid) throws Exception {
        // Stays null when no row matches, so callers can assertNull on a product that was never
        // added.
        Map<String, Object> row = null;
        // The loop runs over the whole table and does not break, so if a user has two rows for one
        // product, the last one wins.
        for (Map<String, Object> r : ShopServer.start().table("cart")) {
            if (custid.equals(r.get("custid")) && proid.equals(r.get("proid"))) {
                row = r;
            }
        }
        // The count is read back as a String, so asserts compare against "3", not 3.
        return row == null ? null : (String) row.get("count");
    }

    @Test
    public void detailShowsNameAndPriceAndSalesAndFirstReview() throws Exception {
        ProDetailActivity activity = open("1");
        assertEquals("宠物营养膏", text(activity, R.id.name));
        assertEquals("¥12.50", text(activity, R.id.jiage));
        assertEquals("规格：120g/支", text(activity, R.id.tv_guige));
        assertEquals("销量：120", text(activity, R.id.yuexiao));
        assertEquals("商品评价(3)", text(activity, R.id.num));
        assertEquals("王五", text(activity, R.id.tv_comment_user));
        assertEquals("狗狗很爱吃，毛色亮了", text(activity, R.id.tv_comment));
        // The list's adapter is asked for its item count directly, so this assert does not depend
        // on layout.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void productWithoutReviewsHidesTheReviewBlock() throws Exception {
        // The whole review block is expected to be GONE, not merely empty, for a product with no
        // reviews.
        assertEquals(View.GONE, open("7").findViewById(R.id.ll_pingjia).getVisibility());
    }

    @Test
    public void addToCartWithQuantityThreePutsThreeInTheCart() throws Exception {
        Net.login();
        ProDetailActivity activity = open("1");
        ViewGroup stepper = (ViewGroup) activity.findViewById(R.id.step_count);
        // Child 2 of the stepper acts as the plus button. Two taps from the starting 1 give the 3
        // that the cart row must hold.
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        click(activity, R.id.tv_add_cart);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // custid "1" is the account these tests expect Net.login to sign in.
        assertEquals("3", cartCount("1", "1"));
    }

    @Test
    public void favouriteShowsItFavoured() throws Exception {
        Net.login();
        ProDetailActivity activity = open("2");
        assertEquals("收藏", text(activity, R.id.tv_shoucang));
        click(activity, R.id.rl_shoucang);
        assertEquals("已收藏", text(activity, R.id.tv_shoucang));
        assertEquals("加入收藏成功", ShadowToast.getTextOfLatestToast());
        // opened again, the product shows favoured from the server
        assertEquals("已收藏", text(open("2"), R.id.tv_shoucang));
    }

    @Test
    public void visitLandsInBrowsingHistory() throws Exception {
        Net.login();
        open("3");
        // The type stored with the history row is the "1" that open passes as an extra.
        Map<String, Object> row = ShopServer.start().find("history", "custid", "1");
        assertEquals("3", row.get("proid"));
        assertEquals("1", row.get("type"));
    }

    @Test
    public void loggedOutCartAndFavouriteOpenLoginAndStoreNothing() throws Exception {
        ProDetailActivity activity = open("1");
        click(activity, R.id.tv_add_cart);
        // getNextStartedActivity removes the intent it returns, so the assert two lines below
        // checks the launch made by the favourite tap, not the cart tap again.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.rl_shoucang);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Even the visit itself leaves no history row while logged out.
        assertNull(cartCount("1", "1"));
        assertNull(ShopServer.start().find("collect", "custid", "1"));
        assertNull(ShopServer.start().find("history", "custid", "1"));
    }

    @Test
    public void buyNowOpensSubmitOrderWithTheProduct() throws Exception {
        Net.login();
        ProDetailActivity activity = open("1");
        click(activity, R.id.tv_topay);
        // Buying opens a dialog sheet with its own stepper. One plus tap from 1 gives totalcount
        // 2, and 12.50 × 2 gives totalmoney 25.00.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup stepper = (ViewGroup) sheet.findViewById(R.id.step_count);
        stepper.getChildAt(2).performClick();
        sheet.findViewById(R.id.submit).performClick();
        Net.settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("proid"));
        assertEquals("1", started.getStringExtra("type"));
        assertEquals("2", started.getStringExtra("totalcount"));
        // iscart travels as the string "false". CheckoutTest's cart checkout passes "true"
        // instead.
        assertEquals("false", started.getStringExtra("iscart"));
        assertEquals("12.50", started.getStringExtra("price"));
        assertEquals("25.00", started.getStringExtra("totalmoney"));
        assertEquals("P0001", started.getStringExtra("prono"));
        assertEquals("120g/支", started.getStringExtra("specification"));
    }

    @Test
    public void buyTappedWhileTheDetailCannotBeLoadedOpensNothing() throws Exception {
        Net.login();
        // the product requests are answered with a page that is no list, so the detail never loads
        ShopServer.start().files.put("/aichongyaoye/mall/yongpinshowproduct", "<html>".getBytes());
        ProDetailActivity activity = open("1");
        click(activity, R.id.tv_topay);
        // No dialog at all is expected, so the buy tap does nothing until the detail has loaded.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailShowsStockAndUnitPricesAndTheBuySheetPricesEachUnit() throws Exception {
        Net.login();
        ProDetailActivity activity = open("8");
        // Product 8 carries stock and a per-unit price, which product 1 does not show.
        assertEquals("库存：120.00", text(activity, R.id.kucun));
        assertEquals("¥15.00/片", text(activity, R.id.tv_danwei));
        click(activity, R.id.tv_topay);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("片", text(sheet, R.id.unit_item2));
        // The unit buttons live in the dialog's decor view, not the activity, so they are found
        // through the sheet.
        click(sheet.findViewById(R.id.unit_item0));
        // unit_item0 prices at 45.00, three times the 15.00 that unit_item2 (the 片 unit) gives and
        // the detail shows.
        assertEquals("45.00", text(sheet, R.id.price_bottomdig));
        click(sheet.findViewById(R.id.unit_item2));
        assertEquals("15.00", text(sheet, R.id.price_bottomdig));
    }

    @Test
    public void reviewCountsAnsweredAfterTheReviewsAreLeftAreDropped() throws Exception {
        Intent intent = new Intent().putExtra("proid", "1").putExtra("type", "1");
        // EvaluationFragment is hosted in a bare FragmentActivity with the same extras, so only
        // the fragment's own requests are in flight.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EvaluationFragment()).commitNow();
        // The host is destroyed before Net.settle, so any reply arrives after the fragment is
        // gone. The test passes as long as handling that late reply throws nothing.
        host.pause().stop().destroy();
        Net.settle();
        assertTrue(host.get().isDestroyed());
    }

    @Test
    public void serviceButtonOpensTheDialler() throws Exception {
        ProDetailActivity activity = open("1");
        activity.findViewById(R.id.tv_add_kefu).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // The service button only fills the dialler with the number through ACTION_DIAL; it does
        // not place a call.
        assertEquals("tel:055500000000", started.getDataString());
    }
}
