/*
 * Robolectric tests for the product list screen in its modes: search, hot, and banner topic. open
 * builds the intent the way the home and category tabs do, with biaoshi plus an optional extra.
 * rows measures and lays out the RecyclerView so its row views exist without a window, and names
 * reads each row's product name from them. The tests check list order, row texts, the detail
 * launch, re-searching as the query changes, the price-ordered tab and a quick add to cart that
 * needs login.
 */
package com.qs.eggyongpin.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.adapter.SortAdapter;
import com.qs.eggyongpin.view.activity.SortActivity;
import com.qs.eggyongpin.view.fragment.JiaGeSortFragment;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    /** Opens the list as the home and category tabs do: biaoshi plus the search text or the banner topic. */
    private static SortActivity open(String biaoshi, String key, String value) throws Exception {
        Intent intent = new Intent().putExtra("biaoshi", biaoshi);
        // A null key adds no extra, as for the hot list, which needs only biaoshi.
        if (key != null) {
            intent.putExtra(key, value);
        }
        SortActivity activity = Robolectric.buildActivity(SortActivity.class, intent).setup().get();
        Net.settle();
        return activity;
    }

    /** The list's rows, laid out as the screen shows them. */
    private static List<View> rows(SortActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates its child rows only during layout, so without this measure and
        // layout getChildCount would be 0. The 8000-pixel height is tall enough to hold every row
        // these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        // Only rows that fit within the laid-out height are collected, so a list longer than 8000
        // pixels would come back short.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(SortActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            // Each row is assumed to hold a TextView with id tv_proname; a row without one would
            // fail here.
            names.add(((TextView) row.findViewById(R.id.tv_proname)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchListsJustTheMatchingProductsAndOpensOne() throws Exception {
        // pronameLIKE is the extra key that the search box's caller uses to pass the term.
        SortActivity activity = open("search", "pronameLIKE", "猫");
        assertEquals(Arrays.asList("豆腐猫砂", "猫咪罐头", "猫粮"), names(activity));
        // Row 1 is the second of the three matches. Its proid, checked below, is 4.
        View row = rows(activity).get(1);
        assertEquals("￥5.00", ((TextView) row.findViewById(R.id.tv_proprice)).getText().toString());
        assertEquals("规格：85g/罐", ((TextView) row.findViewById(R.id.tv_gg)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("proid"));
        assertEquals("1", started.getStringExtra("type"));

        // typing a new term in the search box searches again
        ((SearchView) activity.findViewById(R.id.poi_et_search)).setQuery("狗", false);
        Net.settle();
        assertEquals(Arrays.asList("成犬狗粮", "狗狗咬胶"), names(activity));
    }

    @Test
    public void thePriceTabSearchesATypedTermInPriceOrder() throws Exception {
        SortActivity activity = open("hot", null, null);
        JiaGeSortFragment byPrice = new JiaGeSortFragment();
        // The price-ordered fragment is added over the content, on top of the hot list already
        // open.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, byPrice).commitNow();
        Net.settle();
        ((SearchView) activity.findViewById(R.id.poi_et_search)).setQuery("猫", false);
        // The term is both set in the activity's search box and handed to the fragment directly.
        byPrice.onQueryTextChange("猫");
        Net.settle();
        RecyclerView list = byPrice.getView().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Names are read from the adapter's items rather than from laid-out rows, so no measure
        // pass is needed here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((SortAdapter) list.getAdapter()).getItem(i).getProname());
        }
        // The order is by price: 猫咪罐头 at 5.00 (from the search test) comes before 豆腐猫砂 at 39.90
        // (as CheckoutTest shows). This differs from the plain search order checked above.
        assertEquals(Arrays.asList("猫咪罐头", "豆腐猫砂", "猫粮"), names);
    }

    @Test
    public void themedAndBannerListsComeInTheirOrder() throws Exception {
        assertEquals(Arrays.asList("宠物营养膏", "豆腐猫砂"), names(open("hot", null, null)));
        // biaoshi "benner" together with specialid "1" selects the banner topic's list.
        assertEquals(Arrays.asList("宠物营养膏", "成犬狗粮", "猫粮"), names(open("benner", "specialid", "1")));
    }

    @Test
    public void quickAddToCartNeedsLoginThenAddsOne() throws Exception {
        SortActivity activity = open("hot", null, null);
        // Row 1 of the hot list is 豆腐猫砂, whose proid 2 is what the cart check below looks up.
        rows(activity).get(1).findViewById(R.id.img_add_cart).performClick();
        Net.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Net.login();
        // The same activity is reused after Net.login, so the second tap must read the session at
        // tap time.
        rows(activity).get(1).findViewById(R.id.img_add_cart).performClick();
        Net.settle();
        assertEquals("加入购物车成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A quick add puts a count of exactly one into the cart.
        assertEquals("1", ProDetailActivityTest.cartCount("1", "2"));
    }
}
