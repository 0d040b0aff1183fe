/*
 * Robolectric tests of the points mall: listing and searching products, exchanging them against
 * the user's score, refusing users who are not logged in, and redeeming an order at a chosen
 * merchant. Screens are built with start, which answers their requests with Net.settle. Lists are
 * read through rows, which idles the main looper so rows get laid out. Results are checked in
 * toasts, started intents and ShopServer rows. The mall's two lists are reached through static
 * fields of their fragments.
 */
package com.qs.eggyongpin.integral;

import static com.qs.eggyongpin.Net.pick;
import static com.qs.eggyongpin.Net.click;
import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.integral.activity.ExchangeOrderActivity;
import com.qs.eggyongpin.integral.activity.InegralDetialActivity;
import com.qs.eggyongpin.integral.activity.IntegralExchangeActivity;
import com.qs.eggyongpin.integral.activity.SelectAddressActivity;
import com.qs.eggyongpin.integral.fragment.XiaoLiangIntegralFragment;
import com.qs.eggyongpin.integral.fragment.ZongheIntegralFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Only Net.settle runs here; laying out the lists is left to rows, which idles the looper.
        Net.settle();
        return activity;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The detail screen as a grid cell opens it. */
    private static InegralDetialActivity detail(String proid, String proname, String points) throws Exception {
        return start(InegralDetialActivity.class, intent(InegralDetialActivity.class)
                .putExtra("proIntegral", points).putExtra("proid", proid).putExtra("proname", proname));
    }

    /** The rows a list shows, once laid out. */
    private static List<View> rows(RecyclerView list) {
        // A 100 ms idle lets the list lay out rows for data that has just arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private static Map<String, Object> row(String table, String column, Object value) throws Exception {
        return ShopServer.start().find(table, column, value);
    }

    @Test
    public void theMallListsTheProductsByPointsAndBySalesAndASearchNarrowsThem() throws Exception {
        IntegralExchangeActivity activity = start(IntegralExchangeActivity.class, intent(IntegralExchangeActivity.class));
        // The main list orders by points, highest first, while the sales list has its own order.
        RecyclerView grid = ZongheIntegralFragment.mRecyclerView;
        assertEquals(Arrays.asList("电动牙刷", "不锈钢保温杯", "不锈钢餐具套装", "纯棉毛巾礼盒"), texts(grid, R.id.tv_type));
        assertEquals(Arrays.asList("800", "300", "200", "100"), texts(grid, R.id.tv_integral));
        assertEquals(Arrays.asList("不锈钢餐具套装", "纯棉毛巾礼盒", "不锈钢保温杯", "电动牙刷"),
                texts(XiaoLiangIntegralFragment.mRecyclerView, R.id.tv_type));

        ((SearchView) activity.findViewById(R.id.poi_et_search)).setQuery("不锈钢", true);
        // setQuery with submit true starts the search and settle answers it; only the two names
        // containing 不锈钢 remain.
        Net.settle();
        assertEquals(Arrays.asList("不锈钢保温杯", "不锈钢餐具套装"), texts(grid, R.id.tv_type));

        // The second remaining row is product 2 at 200 points, and its cell passes both on as
        // extras.
        click(rows(grid).get(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InegralDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("proid"));
        assertEquals("200", next.getStringExtra("proIntegral"));
    }

    @Test
    public void anExchangeBeyondTheScoreIsRefusedAndAGoodOneLowersItAndShowsInTheOrders() throws Exception {
        Net.login();
        InegralDetialActivity toothbrush = detail("3", "电动牙刷", "800");
        assertEquals("积分：800", text(toothbrush.getWindow().getDecorView(), R.id.tv_prointegral));
        assertEquals("您当前积分为:500", text(toothbrush.getWindow().getDecorView(), R.id.tv_myscore));
        // The score is 500, so the 800-point toothbrush is refused with a toast and no screen
        // opens.
        click(toothbrush.findViewById(R.id.btn_duihuan));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(toothbrush).getNextStartedActivity());

        InegralDetialActivity towel = detail("4", "纯棉毛巾礼盒", "100");
        android.view.ViewGroup stepper = towel.findViewById(R.id.step_count);
        // The third child raises the count and the first lowers it. From 1, five raises give 6 ×
        // 100 = 600 points, over 500; four drops leave 2 × 100 = 200, which passes and lowers the
        // score to 300.
        for (int i = 0; i < 5; i++) {
            stepper.getChildAt(2).performClick();
        }
        click(towel.findViewById(R.id.btn_duihuan));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(towel).getNextStartedActivity());
        for (int i = 0; i < 4; i++) {
            stepper.getChildAt(0).performClick();
        }
        click(towel.findViewById(R.id.btn_duihuan));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(towel).getNextStartedActivity();
        assertEquals(ExchangeOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("300", row("users", "accountname", "13812345678").get("score"));

        ExchangeOrderActivity orders = start(ExchangeOrderActivity.class, next);
        // The new order is listed first with count 2, a total of 200 and the not-yet-redeemed
        // status.
        View first = rows(orders.findViewById(R.id.recycler)).get(0);
        assertEquals("纯棉毛巾礼盒", text(first, R.id.tv_content));
        assertEquals("X2", text(first, R.id.tv_count));
        assertEquals("共2件商品，总积分200", text(first, R.id.tv_total));
        assertEquals("未兑换", text(first, R.id.tv_status));
    }

    @Test
    public void nobodyExchangesWithoutALogin() throws Exception {
        InegralDetialActivity cup = detail("1", "不锈钢保温杯", "300");
        // Opening the detail screen while logged out goes straight to the login screen, with no
        // tap.
        assertEquals(LoginActivity.class.getName(), shadowOf(cup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderRedeemedAtAChosenMerchantIsMarkedRedeemed() throws Exception {
        Net.login();
        ExchangeOrderActivity orders = start(ExchangeOrderActivity.class, intent(ExchangeOrderActivity.class));
        RecyclerView list = orders.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("未兑换", "已兑换"), texts(list, R.id.tv_status));
        // The waiting order's button passes its order number to the merchant picker.
        click(rows(list).get(0).findViewById(R.id.tv_topay));
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("DH20180301100000", next.getStringExtra("orderno"));

        SelectAddressActivity select = start(SelectAddressActivity.class, next);
        // Name and phone come prefilled with the account name.
        assertEquals("13812345678", text(select.getWindow().getDecorView(), R.id.et_name));
        assertEquals("13812345678", text(select.getWindow().getDecorView(), R.id.et_phone));
        // Picking a city before a province is refused, and saving with nothing picked asks for
        // complete information.
        click(select.findViewById(R.id.lly_city));
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        click(select.findViewById(R.id.save));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // pick chooses each level in turn: province, city, county, then merchant, whose address
        // fills the address field.
        pick(select, R.id.lly_province, "北京市");
        pick(select, R.id.lly_city, "北京市");
        pick(select, R.id.lly_county, "朝阳区");
        pick(select, R.id.lly_community, "望京便民超市");
        assertEquals("北京市朝阳区望京街10号", text(select.getWindow().getDecorView(), R.id.et_address));
        // Saving redeems the order at merchant 1, sets its status to 1 and closes the picker; the
        // order list, read again, shows both orders redeemed.
        click(select.findViewById(R.id.save));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());
        Map<String, Object> order = row("changeorders", "orderno", "DH20180301100000");
        assertEquals("1", order.get("orderstatus"));
        assertEquals("1", order.get("businessid"));
        assertEquals(Arrays.asList("已兑换", "已兑换"), texts(list, R.id.tv_status));
    }
}
