/*
 * A Robolectric check that the main bottom bar shows exactly one fragment per slot and colours the
 * chosen tab's text. Each test starts with a reset server and a logged-in session. It then selects
 * slots through the static mNavBar and lets network calls finish with Net.settle before counting
 * visible fragments.
 */
package com.qs.eggyongpin;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        // Login happens before the activity is built, so the session is already set when its
        // screens first load.
        Net.login();
    }

    @Test
    public void eachSlotOfTheBarShowsItsTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.nav_home, R.id.nav_category, R.id.nav_cart, R.id.nav_mine};
        // Walks from the last slot to the first, so all four slot fragments have been made by the
        // end.
        for (int i = tabs.length - 1; i >= 0; i--) {
            MainActivity.mNavBar.select(i);
            Net.settle();
            int visible = 0;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                visible += fragment.isHidden() ? 0 : 1;
            }
            // Whatever the order, only the selected slot's fragment may be visible.
            assertEquals(1, visible);
            assertEquals(ContextCompat.getColor(activity, R.color.tab_main),
                    ((TextView) activity.findViewById(tabs[i])).getCurrentTextColor());
        }
        // Four fragments after visiting every slot means one per slot, with none duplicated.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        // The loop ended on the home slot; a click on the tab view itself, rather than
        // mNavBar.select, must also mark the tab as chosen.
        activity.findViewById(R.id.nav_mine).performClick();
        Net.settle();
        assertEquals(ContextCompat.getColor(activity, R.color.tab_main),
                ((TextView) activity.findViewById(R.id.nav_mine)).getCurrentTextColor());
    }
}
