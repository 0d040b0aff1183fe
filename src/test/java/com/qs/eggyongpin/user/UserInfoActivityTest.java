/*
 * Robolectric tests for the user info screen and its single-field edit screen, run with a session
 * from setUp. start builds an activity from the exact intent the previous screen launched, so
 * tests chain screens the way a user would. edit taps an info row and opens the UpUserInfoActivity
 * it asked for, and user reads the account row back from ShopServer. pickAvatar writes a picture,
 * goes through the image picker's grid and hands the picker's result back to the info screen by
 * hand.
 */
package com.qs.eggyongpin.user;

import static com.qs.eggyongpin.Net.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;
import com.qs.eggyongpin.account.LoginActivity;
import com.qs.eggyongpin.api.HttpApi;
import com.qs.eggyongpin.view.activity.UpUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        Net.login();
    }

    /** Starts the screen with the Intent its caller sends (MineFragment's header, or a save). */
    private static Activity start(Class<? extends Activity> type, Intent intent) throws Exception {
        // Net.settle runs before returning, so the screen's requests have been answered when the
        // caller asserts.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Net.settle();
        return activity;
    }

    private static UserInfoActivity info() throws Exception {
        // The info screen is started with an explicit component because start uses the intent
        // exactly as given.
        return (UserInfoActivity) start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
    }

    /** Taps a row of the info screen and opens the edit screen it asks for. */
    private static UpUserInfoActivity edit(UserInfoActivity info, int row) throws Exception {
        info.findViewById(row).performClick();
        // The intent the tapped row launched tells UpUserInfoActivity which field to edit, so it
        // is passed on unchanged.
        return (UpUserInfoActivity) start(UpUserInfoActivity.class, shadowOf(info).getNextStartedActivity());
    }

    private static Map<String, Object> user() throws Exception {
        // The account is found by its account name, which is the same number the info screen
        // shows.
        return ShopServer.start().find("users", "accountname", "13812345678");
    }

    /** Taps the avatar row, picks a 40 x 30 picture in the picker's grid and hands its result back. */
    private static void pickAvatar(UserInfoActivity info) throws Exception {
        // mkdirs is needed before the stream opens, since the Pictures directory may not exist
        // yet. The file gives the picker's grid an image to show at position 0.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The odd 40 × 30 size lets width() tell the uploaded picture apart from any
            // placeholder.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.rl_touxiang).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // 1001 is the request code the info screen uses; receiveResult below hands the result back
        // against the same pick intent.
        assertEquals(1001, pick.requestCode);
        Activity grid = start(ImageGridActivity.class, pick.intent);
        // The grid is taken to be the first child of the first view under the picker's content.
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(0)).performItemClick(null, 0, 0);
        // Robolectric does not route results between activities built on their own, so the grid's
        // result code and intent are delivered to the info screen by hand.
        shadowOf(info).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        Net.settle();
    }

    private static int width(ImageView view) {
        // Returns 0 for anything that is not a BitmapDrawable, so the wait loop keeps going while
        // a placeholder shows.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void showsTheLoggedInUsersInfo() throws Exception {
        UserInfoActivity activity = info();
        assertEquals("13812345678", text(activity, R.id.zhanghu));
        assertEquals("13812345678", text(activity, R.id.phone));
        assertEquals("500", text(activity, R.id.jifen));
        // The password is filled into the view but masked, as the next assert checks.
        assertEquals("123456", text(activity, R.id.changepwd));
        assertTrue(((TextView) activity.findViewById(R.id.changepwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        UpUserInfoActivity account = edit(activity, R.id.zhanghu);
        assertEquals("账号", text(account, R.id.tv));
        assertEquals("13812345678", text(account, R.id.et));
    }

    @Test
    public void anEditedPasswordIsSavedAndShown() throws Exception {
        UserInfoActivity info = info();
        UpUserInfoActivity edit = edit(info, R.id.changepwd);
        assertEquals("密码", text(edit, R.id.tv));
        assertEquals("123456", text(edit, R.id.et));
        assertTrue(((EditText) edit.findViewById(R.id.et)).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((EditText) edit.findViewById(R.id.et)).setText("654321");
        edit.findViewById(R.id.baocun).performClick();
        Net.settle();
        // Saving finishes both the info screen and the edit screen. The edit screen's next intent
        // then reopens a fresh info screen.
        assertTrue(info.isFinishing());
        assertTrue(edit.isFinishing());
        assertEquals("654321", user().get("password"));
        Activity again = start(UserInfoActivity.class, shadowOf(edit).getNextStartedActivity());
        assertEquals("654321", text(again, R.id.changepwd));
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        UpUserInfoActivity edit = edit(info(), R.id.phone);
        ((EditText) edit.findViewById(R.id.et)).setText("  ");
        edit.findViewById(R.id.baocun).performClick();
        Net.settle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("13812345678", user().get("phone"));
    }

    @Test
    public void aPickedImageIsCompressedUploadedAndShownAsTheAvatar() throws Exception {
        UserInfoActivity info = info();
        pickAvatar(info);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // The stored path joins the /aichongyaoye/ prefix with the folder and file name the
        // account row now holds.
        String avatar = "/aichongyaoye/" + user().get("folder") + user().get("autoname");
        byte[] stored = ShopServer.start().files.get(avatar);
        assertEquals((byte) 0xFF, stored[0]); // Luban's JPEG, not the picked PNG
        // The stored picture keeps the picked picture's 40-pixel width, even though it was stored
        // as a JPEG rather than the PNG.
        assertEquals(40, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        // Picasso loads it in its own threads and delivers in batches after a delay on the clock
        ImageView shown = (ImageView) info.findViewById(R.id.touxiang);
        // The wait is bounded at ten seconds of wall clock. Each pass advances the main looper's
        // clock by 50 ms and then sleeps 10 ms so the loader's threads can run.
        for (long end = System.currentTimeMillis() + 10000; width(shown) != 40 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(40, width(shown));
    }

    @Test
    public void withoutASessionNothingIsShownSavedOrUploaded() throws Exception {
        // reset undoes the login done in setUp; the asserts below show the server then recognises
        // no signed-in user.
        ShopServer.reset();
        UserInfoActivity info = info();
        assertEquals("", text(info, R.id.phone));
        UpUserInfoActivity edit = edit(info, R.id.danweigongsi);
        // With no value to show, the edit field falls back to its hint.
        assertEquals("请输入您的单位公司全称", ((EditText) edit.findViewById(R.id.et)).getHint().toString());
        ((EditText) edit.findViewById(R.id.et)).setText("某某公司");
        edit.findViewById(R.id.baocun).performClick();
        Net.settle();
        assertFalse(edit.isFinishing());
        // The save is refused, so the company name stays absent on the account row.
        assertNull(user().get("companyname"));
        pickAvatar(info);
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        UserInfoActivity activity = info();
        activity.findViewById(R.id.exit).performClick();
        Net.settle();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A one-element array lets the anonymous callback hand its reply out, since it cannot
        // assign to a local.
        final String[] reply = new String[1];
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                reply[0] = s;
            }
        });
        Net.settle();
        // The reply is a JSON string literal, with its quotes, not a bare false.
        assertEquals("\"false\"", reply[0]);
    }
}
