package com.qs.eggyongpin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import okhttp3.Call;
import okhttp3.Response;

import server.ShopServer;

/** Test support: a fresh stand-in server, and a main looper run until the app's requests are answered. */
public final class Net {

    private Net() {
    }

    /** Call first in each test: the server is reset, and endless animations let the looper idle. */
    public static void setUp() throws Exception {
        ShopServer.reset();
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && looper.isIdle()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("the app's requests were not answered in time");
    }

    /** Logs the seed user 13812345678 / 123456 in, as LoginActivity does, so isLogin answers "true". */
    public static void login() throws InterruptedException {
        OkGo.post("http://203.0.113.10/aichongyaoye/yongpinmallLogin?action=checkMallLogin")
                .params("params", "{\"accountname\":\"13812345678\",\"password\":\"123456\"}")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view as a user does, then lets the screen answer (and its dialogs appear). */
    public static void click(View view) throws Exception {
        view.performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** The text of the view with the id in root, or of root itself for NO_ID. */
    public static String text(View root, int id) {
        return ((TextView) (id == View.NO_ID ? root : root.findViewById(id))).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The Intent of ProductFragment's "buy now" for a count of product 2 (6L/袋). */
    public static Intent buyNow(String count) {
        return new Intent().putExtra("iscart", "false").putExtra("proid", "2").putExtra("id", "2").putExtra("type", "1")
                .putExtra("totalcount", count).putExtra("prono", "P0002").putExtra("specification", "6L/袋")
                .putExtra("prounitname", "袋");
    }

    /** Taps a picker row, then the entry of that name in the list dialog it opens. */
    public static void pick(Activity activity, int row, String name) throws Exception {
        click(activity, row);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_city);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                click(list.getChildAt(i));
                return;
            }
        }
        fail("no " + name + " in the list");
    }
}
