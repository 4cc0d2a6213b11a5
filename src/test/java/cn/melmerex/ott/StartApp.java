/*
 * Starts the shared replacement server and builds the launcher activity. Once that activity
 * finishes, it builds whatever activity came next, with the same intent. Between steps it prints
 * the visible texts, found depth-first, and the start configuration read from App. Native graphics
 * mode is what lets the final draw produce real pixels.
 */
package cn.melmerex.ott;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melmerex.ott.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app from its launcher against the replacement server,
 * prints each screen's visible texts and saves the home screen as target/home.png.
 * Not a test: run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = TestServer.get();
        System.out.println("replacement server at " + server.url());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(welcome);
        // The welcome screen finishes once the start configuration has been fetched.
        TestServer.waitFor(welcome::isFinishing);
        System.out.println("start configuration: epgUrl=" + App.epgUrl + " commentUrl=" + App.commentUrl
                + " wxBaseUrl=" + App.wxBaseUrl + " newsUrl=" + App.newsUrl + " hostEpgId=" + App.hostEpgId);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Built from the class name in the started intent, so this follows whatever screen the
        // welcome one chose.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Drains the looper, gives background requests a second of real time, then drains again so
        // their main-thread answers land before printing.
        TestServer.waitFor(() -> true);
        Thread.sleep(1000);
        TestServer.waitFor(() -> true);
        print(home);
        View root = home.getWindow().getDecorView();
        // A fixed, exact 720×1280 pass, so the image has that size whatever the simulated screen
        // is.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved to " + png.getAbsolutePath());
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Skips INVISIBLE and GONE views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; a line reads like "== HomeActivity: [a] [b]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
