/*
 * Drives EvaluationActivity under Robolectric against ShopServer for the paid order with id "3"
 * that PaidOrders.add puts in place. Each test opens the review form and fills each row's rating
 * bar and comment through the RecyclerView's attached children. It then taps submit and checks the
 * alert or toast, the reviews table and the order's orderstatus held by ShopServer. setUp runs
 * Net.setUp, logs in and adds the paid orders, in that order, before any screen opens.
 */
package com.qs.eggyongpin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.BaseViewHolder;
import com.qs.eggyongpin.adapter.SubEvaluationdapter;
import com.qs.eggyongpin.view.ordermanager.PaidOrders;
import com.qs.eggyongpin.view.ordermanager.activity.OrderManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
        PaidOrders.add();
    }

    /** Opens the review form of the seed order to be reviewed, as its row's "去评价" does. */
    private static EvaluationActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
        // Order "3" is the same id that reviews() filters on and that the orderstatus checks look
        // up.
        intent.putExtra("orderid", "3");
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        // Net.settle and then 100 ms of main-looper time let the order's products load and bind as
        // rows before the caller reads them.
        Net.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static View row(EvaluationActivity activity, int position) {
        // getChildAt returns the attached child at that index, so only rows already laid out can
        // be reached; index 0 is the first product of the order.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static void review(EvaluationActivity activity, int position, float stars, String comment) {
        ((RatingBar) row(activity, position).findViewById(R.id.room_ratingbar)).setRating(stars);
        ((EditText) row(activity, position).findViewById(R.id.et_comment)).setText(comment);
    }

    /**
     * Reads the reviews table anew on every call and keeps only rows of order 3, in the table's
     * own order.
     */
    private static List<Map<String, Object>> reviews() throws Exception {
        return ShopServer.start().table("reviews").stream()
                .filter(review -> "3".equals(review.get("orderid"))).collect(Collectors.toList());
    }

    @Test
    public void aReviewWithoutStarsIsRefusedOneWithoutCommentIsStored() throws Exception {
        EvaluationActivity activity = open();
        assertEquals("宠物营养膏", ((TextView) row(activity, 0).findViewById(R.id.proname)).getText().toString());
        // The first row gets five stars and the second none, so submit is refused even though one
        // row is complete; its empty comment is not the cause.
        review(activity, 0, 5, "");
        activity.findViewById(R.id.tv_submit).performClick();
        Net.settle();
        assertEquals("评价星不能为空且星级至少为一", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused submit stores no review and leaves the order at status 4.
        assertTrue(reviews().isEmpty());
        assertEquals("4", ShopServer.start().find("orders", "id", "3").get("orderstatus"));
        // Once the second row has four stars, the same empty comments are accepted: "1 5 ,3 4 " is
        // product 1 with 5 stars and product 3 with 4, each with an empty comment.
        review(activity, 1, 4, "");
        activity.findViewById(R.id.tv_submit).performClick();
        Net.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1 5 ,3 4 ", reviews().stream().map(review -> review.get("proid") + " " + review.get("scores") + " "
                + review.get("comments")).collect(Collectors.joining(",")));
    }

    @Test
    public void submitBeforeTheOrderHasComeAsksForStars() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class).putExtra("orderid", "3");
        synchronized (ShopServer.start()) { // the stand-in answers nothing while this holds it
            // Submit is tapped before the order's rows have arrived, so with nothing rated the
            // same star alert shows.
            Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get().findViewById(R.id.tv_submit).performClick();
        }
        assertEquals("评价星不能为空且星级至少为一", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the monitor is released, settling lets the held replies through, and still no
        // review may be stored.
        Net.settle();
        assertTrue(reviews().isEmpty());
    }

    @Test
    public void aFullReviewIsStoredAndReturnsToTheOrders() throws Exception {
        EvaluationActivity activity = open();
        review(activity, 0, 5, "很好用");
        review(activity, 1, 4, "狗狗喜欢");
        // the rows are bound anew to each other's place, as scrolling does
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The two holders are then bound to each other's position, so this checks that ratings and
        // comments follow the data position and not the view holder.
        BaseViewHolder first = (BaseViewHolder) list.getChildViewHolder(row(activity, 0));
        BaseViewHolder second = (BaseViewHolder) list.getChildViewHolder(row(activity, 1));
        ((SubEvaluationdapter) list.getAdapter()).onBindViewHolder(second, 0);
        ((SubEvaluationdapter) list.getAdapter()).onBindViewHolder(first, 1);
        activity.findViewById(R.id.tv_submit).performClick();
        Net.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A successful submit starts OrderManagerActivity and finishes the form.
        assertEquals(OrderManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        List<Map<String, Object>> reviews = reviews();
        assertEquals(2, reviews.size());
        // The first review also carries the logged-in customer's name in custname.
        assertEquals("1 5 很好用 张三", reviews.get(0).get("proid") + " " + reviews.get(0).get("scores") + " "
                + reviews.get(0).get("comments") + " " + reviews.get(0).get("custname"));
        assertEquals("3 4 狗狗喜欢", reviews.get(1).get("proid") + " " + reviews.get(1).get("scores") + " "
                + reviews.get(1).get("comments"));
        // Storing the reviews moves the order from status 4 to 5.
        assertEquals("5", ShopServer.start().find("orders", "id", "3").get("orderstatus"));
    }
}
