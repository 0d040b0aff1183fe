/*
 * Robolectric tests for order submission and payment, run signed in. start gives the intent a
 * component through setClass, builds that activity, settles and advances the main looper's clock
 * by 100 ms; AddressTest reuses it. Buy-now intents come from Net.buyNow, while cart checkout puts
 * a cart row into the server directly. The tests check order lines and totals, the default
 * address, the no-address dialog, the picker's result, the stored unpaid order and the payment
 * screen.
 */
package com.qs.eggyongpin.view.activity;

import static com.qs.eggyongpin.Net.buyNow;
import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setClass needs a Context, which a throwaway Activity supplies. This also lets intents
        // with no component, such as new Intent(), start as the given type.
        T activity = Robolectric.buildActivity(type, intent.setClass(Robolectric.setupActivity(Activity.class), type))
                .setup().get();
        Net.settle();
        // The 100 ms clock advance lets delayed posts made while loading run before the caller
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void buyNowShowsTheProductLineTotalAndDefaultAddress() throws Exception {
        SubmitOrderActivity activity = start(SubmitOrderActivity.class, buyNow("2"));
        RecyclerView lines = activity.findViewById(R.id.recycler_view);
        assertEquals(1, lines.getChildCount());
        assertEquals("豆腐猫砂", text(lines.getChildAt(0), R.id.tv_name));
        assertEquals("¥39.90", text(lines.getChildAt(0), R.id.tv_jiage));
        assertEquals("X2", text(lines.getChildAt(0), R.id.num));
        // 39.90 × 2 = 79.80, which shows both as the goods price and as the amount due.
        assertEquals("¥79.80", text(activity, R.id.price));
        assertEquals("¥79.80", text(activity, R.id.rmb));
        assertEquals("收货人:张三", text(activity, R.id.name));
        assertEquals("收货地址:北京市北京市朝阳区望京街1号", text(activity, R.id.address));
    }

    @Test
    public void cartCheckoutShowsTheCartRowsHandedOver() throws Exception {
        // A LinkedHashMap keeps the columns in insertion order. The row's money of 37.50 is its
        // price of 12.50 × 3.
        Map<String, Object> row = new LinkedHashMap<>();
        for (String[] pair : new String[][]{{"id", "7"}, {"custid", "1"}, {"proid", "1"}, {"proname", "宠物营养膏"},
                {"price", "12.50"}, {"count", "3"}, {"type", "1"}, {"specification", "120g/支"},
                {"autoname", "pro1.png"}, {"mainunitid", "1"}, {"mainunitname", "支"}, {"money", "37.50"}}) {
            row.put(pair[0], pair[1]);
        }
        ShopServer.start().table("cart").add(row);
        // ids names cart row 7, and proid and type stay empty on the cart path.
        Intent intent = new Intent().putExtra("ids", "7").putExtra("proid", "").putExtra("type", "")
                .putExtra("iscart", "true").putExtra("totalcount", "3").putExtra("listcount", "03,");
        SubmitOrderActivity activity = start(SubmitOrderActivity.class, intent);
        RecyclerView lines = activity.findViewById(R.id.recycler_view);
        assertEquals("宠物营养膏", text(lines.getChildAt(0), R.id.tv_name));
        assertEquals("X3", text(lines.getChildAt(0), R.id.num));
        assertEquals("¥37.50", text(activity, R.id.rmb));
    }

    @Test
    public void withoutAddressTheDialogLeadsToThePickerAndSubmitIsRefused() throws Exception {
        // With the addresses table emptied, there is no default address to show.
        ShopServer.start().table("addresses").clear();
        SubmitOrderActivity activity = start(SubmitOrderActivity.class, buyNow("2"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("默认地址为空，请先添加默认地址", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posts made by the button click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddressManagement1Activity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.ok).performClick();
        Net.settle();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the orders table at a single row.
        assertEquals(1, ShopServer.start().table("orders").size());
    }

    @Test
    public void pickedAddressComesBackWithResult99AndShows() throws Exception {
        SubmitOrderActivity activity = start(SubmitOrderActivity.class, buyNow("2"));
        activity.findViewById(R.id.rl).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A copy is passed because start calls setClass on its intent, and the recorded request
        // must stay as it was for receiveResult.
        AddressManagement1Activity picker = start(AddressManagement1Activity.class, new Intent(request));
        RecyclerView list = picker.findViewById(R.id.recycleView);
        assertEquals(2, list.getChildCount());
        assertEquals("王五", text(list.getChildAt(1), R.id.name));
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 99 and the chosen address's fields as extras.
        assertEquals(99, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("河北省", result.getStringExtra("province"));
        assertEquals("13711112222", result.getStringExtra("phone"));
        // The result is delivered against the same request intent the order screen started.
        shadowOf(activity).receiveResult(request, 99, result);
        assertEquals("收货人:王五", text(activity, R.id.name));
        assertEquals("13711112222", text(activity, R.id.number));
        assertEquals("收货地址:河北省石家庄市长安区建设北大街8号", text(activity, R.id.address));
    }

    @Test
    public void submittedOrderIsStoredUnpaidAndPaymentOpensWithItsNumberAndAmount() throws Exception {
        SubmitOrderActivity activity = start(SubmitOrderActivity.class, buyNow("2"));
        activity.findViewById(R.id.ok).performClick();
        Net.settle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMethodActivity.class.getName(), pay.getComponent().getClassName());
        String orderno = pay.getStringExtra("orderno");
        // The order number is expected to have 14 characters, the same length as the number used
        // in the payment test below.
        assertEquals(14, orderno.length());
        assertEquals("79.80", pay.getStringExtra("ordermoney"));
        Map<String, Object> order = ShopServer.start().find("orders", "orderno", orderno);
        assertNotNull(order);
        assertEquals("未支付", order.get("paidtype"));
        assertEquals("北京市北京市朝阳区望京街1号", order.get("receiveaddr"));
        // Order lines are tied to their order by the order's id, not by its number.
        Map<String, Object> line = ShopServer.start().find("orderlines", "orderid", order.get("id"));
        assertEquals("2", line.get("proid"));
        assertEquals("2", line.get("count"));
        PayMethodActivity payment = start(PayMethodActivity.class, pay);
        assertEquals("订单号：" + orderno, text(payment, R.id.tv_orderno));
        assertEquals("订单金额：¥79.80", text(payment, R.id.tv_ordermoney));
    }

    @Test
    public void payingAnswersUnpaid() throws Exception {
        Intent intent = new Intent().putExtra("orderno", "20180105093000").putExtra("ordermoney", "25.00")
                .putExtra("biaoshi", "1");
        PayMethodActivity payment = start(PayMethodActivity.class, intent);
        payment.findViewById(R.id.pay).performClick();
        // The wait is bounded at 200 passes of 10 ms real sleep, and each pass idles the main
        // looper until the result text appears.
        for (int i = 0; i < 200 && text(payment, R.id.tv_result).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("订单未支付", text(payment, R.id.tv_result));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }
}
