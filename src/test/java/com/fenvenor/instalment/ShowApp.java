/*
 * Runs itself through JUnitCore so that RobolectricTestRunner builds the Android environment
 * around the one test method. The path given as the first argument reaches that method through a
 * system property. The test walks at most three screens, reading the next intent each screen
 * started, and prints the visible texts of each. It ends at the Main screen's home tab or when
 * nothing further starts, then draws the last screen's decor view into a bitmap. NATIVE graphics
 * mode is what lets that drawing produce real pixels.
 */
package com.fenvenor.instalment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.server.ShopServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** Not a test (surefire skips the name): the start. It starts the shop server's replacement,
 *  points the app at it, runs the launcher activity under Robolectric, follows the screens it
 *  opens (pressing the guide's button on a first start), prints the texts on each and writes a
 *  PNG of the last. Run: mvn -B -q test-compile exec:exec@run */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {
    public static void main(String[] args) {
        // The test method cannot see main's arguments, so the PNG path is handed over as a system
        // property.
        if (args.length > 0) System.setProperty("showapp.png", args[0]);
        Result r = JUnitCore.runClasses(ShowApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        // The exit status is 0 only when the test passed, and 1 otherwise.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test public void show() throws Exception {
        ShopServer server = ShopServer.start(0);
        AppConfig.setAddress(2, server.url());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity activity = null;
        // The splash, then the screens each one opens by itself (the guide on a first start).
        for (int screen = 0; screen < 3 && intent != null; screen++) {
            // The class is taken from the intent's component, so only explicit intents can be
            // followed.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + cls.getSimpleName());
            print(root);
            if (activity instanceof com.fenvenor.instalment.activity.MainActivity) {
                // Robolectric does not run the screens a TabHost embeds: start the home tab's
                // screen as its tab does.
                activity = Robolectric.buildActivity(com.fenvenor.instalment.activity.HomeActivity.class,
                        new Intent(activity, com.fenvenor.instalment.activity.HomeActivity.class)).setup().get();
                settle();
                System.out.println("== HomeActivity (tab 首页)");
                print(activity.getWindow().getDecorView());
                // Leaves the loop, so activity stays the home tab screen and that is the one drawn
                // below.
                break;
            }
            // getNextStartedActivity consumes the intent, so each started screen is taken once.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null && activity instanceof com.fenvenor.instalment.activity.GuideActivity) {
                // As a person would: page to the guide's last page and press its button.
                ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(3, false);
                shadowOf(Looper.getMainLooper()).idle();
                activity.findViewById(R.id.login).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Screens that start the next one only after a delay get 1.5 s of looper time before
            // the walk gives up.
            if (intent == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        String png = System.getProperty("showapp.png");
        if (png != null && activity != null) {
            View root = activity.getWindow().getDecorView();
            // With the w360dp-h640dp-xhdpi qualifiers, 2 pixels per dp, the decor view is at most
            // 720 by 1280 pixels.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // try-with-resources closes the file even when compressing fails.
            try (OutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
        server.stop();
    }

    /** Lets the app's HTTP replies reach their listeners. */
    private static void settle() throws InterruptedException {
        // 100 rounds of idle and a 10 ms sleep come to about one second of real time; the looper
        // clock is not advanced, only network replies are let through.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(View v) {
        // A view that is not shown is skipped together with all its children.
        if (!v.isShown()) return;
        // Empty texts are left out, so only labels that display something are printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
