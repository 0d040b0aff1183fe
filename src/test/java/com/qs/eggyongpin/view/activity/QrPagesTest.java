/*
 * Checks that DownloadActivity and WCharActivity each load their own QR picture from ShopServer
 * and that the fanhui view finishes the page. setUp puts two generated PNGs of different widths at
 * the two server paths. The width of the bitmap shown then tells which path a page fetched.
 */
package com.qs.eggyongpin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class QrPagesTest {

    @Before
    public void setUp() throws Exception {
        Net.setUp();
        // each page's QR picture at the server, told apart by its width
        ShopServer.start().files.put("/Public/home/static/picture/ewm2.png", png(7));
        ShopServer.start().files.put("/Public/home/static/picture/ewm1.png", png(9));
    }

    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB image is enough, since only its size is read back: 7 or 9 pixels square.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Starts the page and answers the width of the picture it shows. */
    private static int shownWidth(Class<? extends Activity> type) throws Exception {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ImageView image = activity.findViewById(R.id.downloadimg);
        // Polls up to 100 times, sleeping 10 ms and idling the main looper 300 ms, because the
        // picture arrives asynchronously; if it never arrives, the cast below meets a null
        // drawable.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        activity.findViewById(R.id.fanhui).performClick();
        assertTrue(activity.isFinishing());
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void downloadPageShowsTheDownloadCode() throws Exception {
        // 7 is the width given to ewm2.png, so the download page must read that path; 9 belongs to
        // ewm1.png.
        assertEquals(7, shownWidth(DownloadActivity.class));
    }

    @Test
    public void weChatPageShowsTheOfficialAccountCode() throws Exception {
        assertEquals(9, shownWidth(WCharActivity.class));
    }
}
