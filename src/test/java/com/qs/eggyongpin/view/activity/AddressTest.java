/*
 * Robolectric tests for the address list screen and its add and edit screens, run signed in
 * against server data that starts with two addresses, with id 1 as the default. refresh pauses and
 * resumes the list's controller, so the list shows the server's current rows again after a change,
 * then settles. start is borrowed from CheckoutTest so that component-less intents can be started.
 * The tests cover add-form validation, editing a row, rebinding recycled rows, deleting and moving
 * the default.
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.adapter.Address1Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
    }

    private static void refresh(ActivityController<AddressManagement1Activity> controller) throws Exception {
        // The pause and resume re-run the screen's resume path, which these tests rely on to
        // reload the list.
        controller.pause().resume();
        Net.settle();
        // Advancing the clock by 100 ms lets any delayed posts due by then run before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void addingNeedsANameAndTheNewAddressJoinsTheListAsDefault() throws Exception {
        ActivityController<AddressManagement1Activity> controller =
                Robolectric.buildActivity(AddressManagement1Activity.class).setup();
        Net.settle();
        controller.get().findViewById(R.id.tv_add).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        AddAddress1Activity add = start(AddAddress1Activity.class, intent);
        // With every field empty, the name error shows first. Filling fields one at a time shows
        // that the phone number is checked next.
        click(add, R.id.save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        click(add, R.id.save);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13600001111");
        // Province, city and county are picked in the screen's order, province first.
        pick(add, R.id.lly_province, "河北省");
        pick(add, R.id.lly_city, "保定市");
        pick(add, R.id.lly_county, "竞秀区");
        ((EditText) add.findViewById(R.id.et_address)).setText("朝阳北大街3号");
        click(add, R.id.save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        refresh(controller);
        RecyclerView list = controller.get().findViewById(R.id.recycleView);
        // Three rows: the two seeded addresses plus the new one at index 2.
        assertEquals(3, list.getChildCount());
        assertEquals("赵六", text(list.getChildAt(2), R.id.name));
        assertEquals("朝阳北大街3号", text(list.getChildAt(2), R.id.address));
        assertEquals("保定市", ShopServer.start().find("addresses", "receivename", "赵六").get("city"));
        // The new address becomes the default and id 1 drops to "0", so exactly one address stays
        // default.
        assertEquals("1", ShopServer.start().find("addresses", "receivename", "赵六").get("isdefault"));
        assertEquals("0", ShopServer.start().find("addresses", "id", "1").get("isdefault"));
    }

    @Test
    public void editingARowSavesItsChanges() throws Exception {
        // An empty intent opens the list without any extras from the order screen.
        AddressManagement1Activity picker = start(AddressManagement1Activity.class, new Intent());
        RecyclerView list = picker.findViewById(R.id.recycleView);
        // Row 1 holds the address with id 2, whose edit button opens AddAddressNewActivity
        // prefilled.
        list.getChildAt(1).findViewById(R.id.bianji).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        AddAddressNewActivity edit = start(AddAddressNewActivity.class, intent);
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("石家庄市", text(edit, R.id.tv_city));
        ((EditText) edit.findViewById(R.id.et_address)).setText("中山路9号");
        click(edit, R.id.save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("中山路9号", ShopServer.start().find("addresses", "id", "2").get("address"));
        // Editing leaves a non-default address non-default.
        assertEquals("0", ShopServer.start().find("addresses", "id", "2").get("isdefault"));
        // The same intent opens a second edit screen, to check that the back button only finishes
        // it.
        AddAddressNewActivity back = start(AddAddressNewActivity.class, intent);
        back.findViewById(R.id.fanhui).performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void rowsBoundAnewKeepTheDefaultAndLetTheOtherBeChosen() throws Exception {
        AddressManagement1Activity picker = start(AddressManagement1Activity.class, new Intent());
        RecyclerView list = picker.findViewById(R.id.recycleView);
        Address1Adapter adapter = (Address1Adapter) list.getAdapter();
        Address1Adapter.ViewHolder first = (Address1Adapter.ViewHolder) list.getChildViewHolder(list.getChildAt(0));
        Address1Adapter.ViewHolder second = (Address1Adapter.ViewHolder) list.getChildViewHolder(list.getChildAt(1));
        // Binding each holder to the other's position mimics recycling; no click is simulated.
        adapter.onBindViewHolder(second, 0);
        adapter.onBindViewHolder(first, 1);
        Net.settle();
        // Rebinding must not change which address is default on the server.
        assertEquals("1", ShopServer.start().find("addresses", "id", "1").get("isdefault"));
        // The first holder now shows the non-default row 1, so its radio button must be clickable.
        assertTrue(first.itemView.findViewById(R.id.rb1).isClickable());
    }

    @Test
    public void theDefaultCannotBeDeletedAnotherCanAndTheRadioMovesTheDefault() throws Exception {
        ActivityController<AddressManagement1Activity> controller =
                Robolectric.buildActivity(AddressManagement1Activity.class).setup();
        refresh(controller);
        RecyclerView list = controller.get().findViewById(R.id.recycleView);
        // Deleting the default row shows a refusal dialog and removes nothing.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("默认地址不能删除，请先修改默认地址", shadowOf(dialog).getMessage().toString());
        // Tapping the other row's radio button moves the default to id 2 on the server.
        list.getChildAt(1).findViewById(R.id.rb1).performClick();
        refresh(controller);
        assertEquals("1", ShopServer.start().find("addresses", "id", "2").get("isdefault"));
        assertEquals("0", ShopServer.start().find("addresses", "id", "1").get("isdefault"));
        // The list view is looked up again after the refresh before rows are read.
        list = controller.get().findViewById(R.id.recycleView);
        // Now that id 1 is no longer the default, its delete goes through without any dialog being
        // answered.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        refresh(controller);
        assertNull(ShopServer.start().find("addresses", "id", "1"));
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.recycleView)).getChildCount());
    }
}
