/*
 * Robolectric tests of the main screen's category tab, the newer category fragment and the
 * login-code scanner reached from that tab. Each test drives real views, then checks what they
 * show, the intents they start and the rows ShopServer keeps. The helpers launch, settle, scan and
 * texts come from HomeTest, so both classes wait and scan the same way. A settle call must follow
 * each click that sends a request before the screen is read.
 */
package com.qs.eggyongpin.home;

import static com.qs.eggyongpin.home.HomeTest.launch;
import static com.qs.eggyongpin.home.HomeTest.scan;
import static com.qs.eggyongpin.home.HomeTest.settle;
import static com.qs.eggyongpin.Net.text;
import static com.qs.eggyongpin.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.adapter.CategorySecondmenuAdapter;
import com.qs.eggyongpin.view.activity.SubmitLoginActivity;
import com.qs.eggyongpin.view.fragment.CategoryFragmentH;
import com.qs.eggyongpin.view.fragment.newview.CategoryFragment_new;
import com.qs.eggyongpin.view.prodetail.activity.ProDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        // a new start of the app: no home tile has picked a category yet
        CategoryFragmentH.flag = "";
    }

    /** The names of the first-level menu, the selected one in brackets. */
    static String menu(MainActivity activity) {
        // A cell counts as chosen only when its text colour equals Color.RED, so eight cells with
        // the third one red give "a,b,[c],d,e,f,g,h"; a grid with no children yields no names.
        GridView grid = activity.findViewById(R.id.main_gridview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.item_text_gridview);
            boolean selected = name.getCurrentTextColor() == Color.RED;
            names.append(i == 0 ? "" : ",").append(selected ? "[" : "").append(name.getText()).append(selected ? "]" : "");
        }
        return names.toString();
    }

    static MainActivity categoryTab() throws Exception {
        // The tab click is followed by settle so the category and product requests are answered
        // before the caller reads the grid or the list.
        MainActivity activity = launch();
        activity.findViewById(R.id.nav_category).performClick();
        settle();
        return activity;
    }

    @Test
    public void theCategoryTabListsCategoriesAndTheChosenOnesProducts() throws Exception {
        MainActivity activity = categoryTab();
        // The first category is selected on entry, and its products fill the list without any
        // click.
        assertEquals("[猫用品],狗用品,保健护理,宠物玩具,宠物服饰,宠物窝垫,洗浴清洁,出行用品", menu(activity));
        RecyclerView products = activity.findViewById(R.id.recyclerview);
        assertEquals("豆腐猫砂,猫咪罐头,猫粮", texts(products, R.id.tv_proname));
        assertEquals("¥32.00", text(products.getChildAt(0), R.id.tv_jg));
        // Adding to the cart needs a session, so the login comes after the list is read; the cart
        // row for product 2 then carries the list price as 32.0.
        Net.login();
        products.getChildAt(0).findViewById(R.id.addcar).performClick();
        settle();
        assertEquals("32.0", ShopServer.start().find("cart", "proid", "2").get("price"));
        GridView grid = activity.findViewById(R.id.main_gridview);
        // Position 2 is the third cell, 保健护理, so the menu brackets it and the list switches to
        // that category's three products.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        settle();
        assertEquals("猫用品,狗用品,[保健护理],宠物玩具,宠物服饰,宠物窝垫,洗浴清洁,出行用品", menu(activity));
        products = activity.findViewById(R.id.recyclerview);
        assertEquals("宠物营养膏,宠物沐浴露,宠物驱虫药", texts(products, R.id.tv_proname));
        // The second row opens the detail screen for product 5, with type 1 as an extra.
        products.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("proid"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void aHomeTileMovesToTheCategoryTabOnItsCategory() throws Exception {
        MainActivity activity = launch();
        // The second home tile gives the category tab the main tab colour, brackets 狗用品 and lists
        // only that category's two products.
        activity.findViewById(R.id.layout2).performClick();
        settle();
        assertEquals(ContextCompat.getColor(activity, R.color.tab_main),
                ((TextView) activity.findViewById(R.id.nav_category)).getCurrentTextColor());
        assertEquals("猫用品,[狗用品],保健护理,宠物玩具,宠物服饰,宠物窝垫,洗浴清洁,出行用品", menu(activity));
        assertEquals("成犬狗粮,狗狗咬胶", texts(activity.findViewById(R.id.recyclerview), R.id.tv_proname));
    }

    @Test
    public void anEmptyCategoryListShowsAnEmptyMenu() throws Exception {
        ShopServer.start().table("categories").clear();
        assertEquals("", menu(categoryTab()));
    }

    @Test
    public void theNewerCategoryScreenTurnsToTheSeventhTileAndLoadsAChosenCategoryIntoItsPage() throws Exception {
        // The newer fragment sits in a bare host of its own, so the tile click on MainActivity
        // must reach it with no shared view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment_new category = new CategoryFragment_new();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();
        MainActivity activity = launch();
        activity.findViewById(R.id.layout7).performClick();
        settle();
        ViewPager pages = host.findViewById(R.id.viewpager);
        // Pages count from zero, so the seventh tile gives item 6.
        assertEquals(6, pages.getCurrentItem());
        // fromPrimary(1) loads 狗用品 into page 1; the pager has eight pages, as many as the menu has
        // categories.
        category.fromPrimary(1);
        settle();
        assertEquals(8, pages.getAdapter().getCount());
        RecyclerView dogs = category.views.get(1).findViewById(R.id.recyclerview);
        assertEquals("成犬狗粮", ((CategorySecondmenuAdapter) dogs.getAdapter()).getItem(0).getProname());
    }

    @Test
    public void aScannedLoginCodeIsConfirmedForTheUser() throws Exception {
        Net.login();
        MainActivity activity = categoryTab();
        activity.findViewById(R.id.erweima).performClick();
        settle();
        // The scan sends the token to the server, which marks its row as scanned, and starts the
        // confirm screen with the account and the token.
        scan(activity, QrImage.write("9f0c2d6e-login"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13812345678", intent.getStringExtra("accountname"));
        assertEquals("9f0c2d6e-login", intent.getStringExtra("uuid"));
        Map<String, Object> scanned = ShopServer.start().find("qrlogins", "uuid", "9f0c2d6e-login");
        assertEquals("scanned", scanned.get("status"));
        // Built from the intent the scan started, the confirm screen confirms the row for that
        // account, shows a toast and finishes.
        SubmitLoginActivity confirm = Robolectric.buildActivity(SubmitLoginActivity.class, intent).setup().get();
        assertEquals("确认在网页端登录账号 13812345678？", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        confirm.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        assertEquals("confirmed", scanned.get("status"));
        assertEquals("13812345678", scanned.get("accountname"));
    }

    @Test
    public void theScannerWantsALoginAndAReadableCode() throws Exception {
        MainActivity activity = categoryTab();
        activity.findViewById(R.id.erweima).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Net.login();
        activity.findViewById(R.id.erweima).performClick();
        settle();
        // createTempFile makes an empty file with no QR code in it, so decoding fails and a toast
        // reports it.
        scan(activity, File.createTempFile("blank", ".png").getPath());
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }
}
