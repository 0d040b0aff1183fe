/*
 * Exercises the address book screens against ShopServer's addresses table, which holds two
 * addresses for the logged-in user, with id 1 as the default. Screens are started through
 * CheckoutTest.start. Each change to an address is checked both on the rebuilt RecyclerView and on
 * the server rows. The list screen finishes and restarts itself after a row action, so tapRow
 * returns the fresh instance, and later lookups must use it.
 */
package com.qs.eggyongpin.view.activity;

import static com.qs.eggyongpin.view.activity.CheckoutTest.start;
import static com.qs.eggyongpin.Net.text;
import static com.qs.eggyongpin.Net.click;
import static com.qs.eggyongpin.Net.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.AddressAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Mine → 收货地址: the address book of AddressManagementActivity, AddressAdapter and AddAddressActivity. */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
    }

    /** Taps a view of one row; the screen then finishes and starts itself anew, which is returned. */
    private static AddressManagementActivity tapRow(AddressManagementActivity screen, int row, int id) throws Exception {
        ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildAt(row).findViewById(id).performClick();
        // Settles before checking isFinishing so the row action's reply has been handled; the
        // restart intent is then built into the returned screen.
        Net.settle();
        assertTrue(screen.isFinishing());
        return start(AddressManagementActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAddedAddressIsListedEditedMadeDefaultAndDeleted() throws Exception {
        AddressManagementActivity screen = start(AddressManagementActivity.class, new Intent());
        // The add button only starts AddAddressActivity; the intent it started is built here.
        click(screen, R.id.add);
        AddAddressActivity add = start(AddAddressActivity.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13600001111");
        // Province, city and county are picked in that order, each one after the one before it.
        pick(add, R.id.lly_province, "河北省");
        pick(add, R.id.lly_city, "保定市");
        pick(add, R.id.lly_county, "竞秀区");
        ((EditText) add.findViewById(R.id.et_address)).setText("朝阳北大街3号");
        click(add, R.id.save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // A freshly started list shows the saved address as the third row, after the two existing
        // ones.
        screen = start(AddressManagementActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycleView);
        assertEquals(3, list.getChildCount());
        assertEquals("赵六", text(list.getChildAt(2), R.id.name));
        assertEquals("13600001111", text(list.getChildAt(2), R.id.number));
        assertEquals("朝阳北大街3号", text(list.getChildAt(2), R.id.address));
        // The new address's rb1 radio is checked, so it is now the default; the later checks rely
        // on that.
        assertTrue(((android.widget.RadioButton) list.getChildAt(2).findViewById(R.id.rb1)).isChecked());

        list.getChildAt(2).findViewById(R.id.bianji).performClick();
        // Editing opens AddAddressNewActivity, filled with the saved city.
        AddAddressNewActivity edit = start(AddAddressNewActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("保定市", text(edit, R.id.tv_city));
        ((EditText) edit.findViewById(R.id.et_address)).setText("东风路5号");
        click(edit, R.id.save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Tapping the first row's radio makes address 1 the default again and clears the flag on
        // the added address.
        screen = tapRow(start(AddressManagementActivity.class, new Intent()), 0, R.id.rb1);
        list = screen.findViewById(R.id.recycleView);
        assertEquals("东风路5号", text(list.getChildAt(2), R.id.address));
        assertEquals("1", ShopServer.start().find("addresses", "id", "1").get("isdefault"));
        assertEquals("0", ShopServer.start().find("addresses", "receivename", "赵六").get("isdefault"));

        // Row 2 is no longer the default, so its delete goes through without the refusal dialog
        // that the default row gets.
        screen = tapRow(screen, 2, R.id.delete);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildCount());
        assertNull(ShopServer.start().find("addresses", "receivename", "赵六"));
    }

    @Test
    public void aHiddenRowBoundAnewToTheDefaultShowsItAndLeavesTheDefault() throws Exception {
        // With its address emptied, address 2's row is hidden, as the next lines check.
        ShopServer.start().find("addresses", "id", "2").put("address", "");
        AddressManagementActivity screen = start(AddressManagementActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycleView);
        AddressAdapter.ViewHolder hidden = (AddressAdapter.ViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals(View.GONE, hidden.itemView.getVisibility());
        ((AddressAdapter) list.getAdapter()).onBindViewHolder(hidden, 0);
        Net.settle();
        assertEquals(View.VISIBLE, hidden.itemView.getVisibility());
        assertEquals("1", ShopServer.start().find("addresses", "id", "1").get("isdefault"));
    }

    @Test
    public void addingChecksEachPlaceInTurnAndTheDefaultCannotBeDeleted() throws Exception {
        AddAddressActivity add = start(AddAddressActivity.class, new Intent());
        // Opening the city list before a province is chosen is refused with a toast.
        click(add, R.id.lly_city);
        assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
        // Save names the first missing field, in the order province, city, county, detail; the
        // table keeps two rows, so nothing was saved.
        click(add, R.id.save);
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.lly_province, "河北省");
        click(add, R.id.save);
        assertEquals("请选择市", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.lly_city, "保定市");
        click(add, R.id.save);
        assertEquals("请选择区", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.lly_county, "竞秀区");
        click(add, R.id.save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShopServer.start().table("addresses").size());

        AddressManagementActivity screen = start(AddressManagementActivity.class, new Intent());
        ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting the default row shows this alert instead and leaves both rows.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("默认地址不能删除，请先修改默认地址", shadowOf(dialog).getMessage().toString());
        assertEquals(2, ShopServer.start().table("addresses").size());
    }
}
