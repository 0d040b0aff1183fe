/*
 * Exercises RechargeActivity's two tabs, online payment on page 0 and card recharge on page 1, for
 * the logged-in seed user whose balance starts at 200. setUp resets, logs in, builds the activity
 * and settles; page clicks a tab and finds the shown fragment by class, and rechargeCard types a
 * card number and accepts the confirmation dialog. Balances are checked both on screen and in the
 * server's users row, and RechargeRecordActivity is opened to read the recharge history back.
 */
package com.qs.eggyongpin.view.recharge;

import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.view.activity.RechargeRecordActivity;
import com.qs.eggyongpin.view.recharge.activity.RechargeActivity;
import com.qs.eggyongpin.view.recharge.fragment.DanshiFragment;
import com.qs.eggyongpin.view.recharge.fragment.OnlineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private RechargeActivity activity;

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
        activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Net.settle();
    }

    /** The page of the given tab, after a click on that tab. */
    private View page(int tab, Class<? extends Fragment> type) {
        ((ViewGroup) activity.findViewById(R.id.guide_indicator)).getChildAt(tab).performClick();
        // Idling runs any work the click queued on the main looper before the fragments are
        // searched; a type not found fails with its simple name.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Types the card number, clicks OK and confirms. */
    private void rechargeCard(View page, String cardno) throws Exception {
        ((EditText) page.findViewById(R.id.et_kahao)).setText(cardno);
        page.findViewById(R.id.ok).performClick();
        // The latest dialog is the confirmation the click opened; its message is checked before
        // the positive button sends the number.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定为此账户充值吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Net.settle();
    }

    @Test
    public void petCardRaisesTheBalanceOnceAndShowsInTheRecords() throws Exception {
        assertEquals("爱宠卡充值", ((TextView) ((ViewGroup) activity.findViewById(R.id.guide_indicator)).getChildAt(1))
                .getText().toString());
        View page = page(1, DanshiFragment.class);
        assertEquals("¥200.00", text(page, R.id.tv_yue));
        // A new card adds 100: the card page shows 200.00 before and 300.00 after.
        rechargeCard(page, "8800000001");
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("¥300.00", text(page, R.id.tv_yue));
        // The online page fetches the balance itself, so after a settle it too shows 300.00; the
        // click back to tab 1 returns to the card page for the repeat.
        View online = page(0, OnlineFragment.class);
        Net.settle();
        assertEquals("¥300.00", text(online, R.id.tv_yue));
        page(1, DanshiFragment.class);

        // The same card again is refused with a dialog and the server balance stays "300", so a
        // card is credited once only.
        rechargeCard(page, "8800000001");
        assertEquals("此账户已充值或没有此卡号",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals("300", ShopServer.start().find("users", "id", "1").get("balance"));

        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        Net.settle();
        RecyclerView list = records.findViewById(R.id.recycleView);
        // Three records: the card's +100 at the top, above the two seeded ones, the last with its
        // stored time.
        assertEquals(3, list.getChildCount());
        assertEquals("爱宠卡充值", text(list.getChildAt(0), R.id.tv1));
        assertEquals("+100", text(list.getChildAt(0), R.id.rmb));
        assertEquals("微信充值", text(list.getChildAt(1), R.id.tv1));
        assertEquals("支付宝充值", text(list.getChildAt(2), R.id.tv1));
        assertEquals("2018-01-03 14:20:00", text(list.getChildAt(2), R.id.time));
    }

    @Test
    public void unknownCardIsRefusedAndEmptyFieldsAreNotSent() throws Exception {
        View card = page(1, DanshiFragment.class);
        // An unknown number gets the same refusal dialog as a used card.
        rechargeCard(card, "123");
        assertEquals("此账户已充值或没有此卡号",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        ((EditText) card.findViewById(R.id.et_kahao)).setText("");
        card.findViewById(R.id.ok).performClick();
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        page(0, OnlineFragment.class).findViewById(R.id.ok).performClick();
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShopServer.start().table("recharges").size());
    }

    @Test
    public void onlineRechargeAnswersUnpaidAndLeavesTheBalance() throws Exception {
        View page = page(0, OnlineFragment.class);
        assertEquals("¥200.00", text(page, R.id.tv_yue));
        ((EditText) page.findViewById(R.id.et_money)).setText("50");
        page.findViewById(R.id.ok).performClick();
        // Polls up to 200 times at 10 ms, idling the main looper each time, until tv_result has
        // text; PayTask on the test classpath always answers unpaid, so the balance stays 200.
        for (int i = 0; i < 200 && text(page, R.id.tv_result).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("充值未支付", text(page, R.id.tv_result));
        assertEquals("充值未支付", ShadowToast.getTextOfLatestToast());
        assertEquals("200", ShopServer.start().find("users", "id", "1").get("balance"));
    }
}
