/*
 * The start: runs the stand-in server and the app's launcher, MainActivity, in its host
 * (Robolectric), writes a screenshot of what it shows to target/screenshot.png and prints the
 * screen's texts; then logs the seed user in and does the same for each of the four tabs
 * (target/screenshot-home.png ... screenshot-mine.png). Run with: mvn -q test -Dtest=Start
 */
package server;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qs.eggyongpin.MainActivity;
import com.qs.eggyongpin.Net;
import com.qs.eggyongpin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Net.setUp();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Net.settle();
        show(activity, "screenshot.png", "MainActivity shows");
        // then each of the four tabs, as the seed user 13812345678 sees them once logged in
        Net.login();
        String[] names = {"home", "category", "cart", "mine"};
        int[] tabs = {R.id.nav_home, R.id.nav_category, R.id.nav_cart, R.id.nav_mine};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Net.settle();
            show(activity, "screenshot-" + names[i] + ".png", "Logged in, the " + names[i] + " tab shows");
        }
    }

    private static void show(Activity activity, String file, String title) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\n" + title + " (screenshot: target/" + file + "):");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
