/*
 * Shared setup and user-level helpers for the Robolectric shop tests. Before each test a
 * ShopServer is started if none runs, the app's address setting is aimed at its URL, and the
 * CartPrefs cache is cleared. After each test every queued HTTP request is cancelled, and after
 * the class the server is stopped. The helpers imitate a user (tap, type, open a screen), and
 * waitFor, toastAfter and started turn the app's asynchronous replies into blocking calls. They do
 * this by running the main looper until a condition holds.
 */
package com.fenvenor.instalment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.server.ShopServer;
import com.fenvenor.instalment.util.CartPrefs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the shop tests: one shop server replacement per test class on 127.0.0.1, the app pointed
 * at it through its own address setting, a device id, and a clean preference store for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // Only the first test of a class starts the server; later tests reuse it, together with
        // any state earlier tests left on it.
        if (server == null) {
            server = ShopServer.start(0);
        }
        // The URL is read back from the running server, so whatever port it bound is the one the
        // app is given; this runs before every test because each test has a fresh application.
        AppConfig.setAddress(2, server.url());
        // A device has an Android id, which login, register and payment send; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // CartPrefs keeps the first SharedPreferences it opens; each test has a new application.
        Field prefs = CartPrefs.class.getDeclaredField("prefs");
        // setAccessible lets the reflective write pass Java's access checks on a non-public field.
        prefs.setAccessible(true);
        // A static field is written with a null target object; the value written is also null.
        prefs.set(null, null);
    }

    /** Replies still on their way would reach the next test's main looper: drop them. */
    @After
    public void dropRequestsUnderway() throws Exception {
        // The queue is a field of the RequestManager singleton, reached by reflection because it
        // has no accessor.
        Field queue = RequestManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(RequestManager.getInstance())).cancelAll(request -> true);
    }

    @AfterClass
    public static void stopServer() {
        // Resetting to null makes the next class's first @Before start a new server instead of
        // using a stopped one.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive through it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time: at most about 1000 rounds of idle,
        // check and 10 ms sleep before failing.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before the first check, so even a condition that already holds
            // costs one pass of pending main-thread work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the network threads time to deliver replies, which then reach
                // the main looper on the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure, not as a checked exception.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Logs the demo user in on the server and stores the token as the app does. */
    protected static String logIn() {
        String token = server.loginToken(ShopServer.DEMO_MOBILE);
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /** The stored login token, as the app reads it ("" once logged out). */
    protected static String token() {
        return CartPrefs.getToken(RuntimeEnvironment.getApplication());
    }

    protected static String text(Activity activity, int id) {
        // Throws if the id is absent (null view) or names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of the id under the view (a list row, a dialog's content). */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap as a finger gives it: a disabled or unclickable view ignores it; then runs the main looper. */
    protected static void tap(View view) {
        // performClick itself ignores the enabled state, so this guard gives the finger rule; the
        // looper is idled even when nothing was clicked.
        if (view.isEnabled() && view.isClickable()) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the activity's view of the id. */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap given as a touch down and up on the view (so its touch handling decides); then runs the main looper. */
    protected static void tapByTouch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now, and the up comes 10 ms later; (1, 1) is a point
        // just inside the view's top-left corner and 0 means no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the activity's EditText of the id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the action and waits for the toast it leads to; answers the toast's text. */
    protected static String toastAfter(Runnable action) {
        // Cleared first so that a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity started with the intent, created and shown. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity started with a plain intent to it, created and shown. */
    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent of the screen the activity starts next (once the server's reply has come, if it waits for one), checked to be of the type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        // peek leaves the intent in place, so the get below still returns that same intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Requires an explicit intent: getComponent() is null for an implicit one and the line
        // would throw.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity starts next, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Runs the main looper for a second of app time: layout passes and animations. */
    protected static void settle() {
        // Unlike waitFor, this advances the looper's clock by 1000 ms and runs the tasks that come
        // due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Waits until the latest dialog (the app's progress dialog while a request runs) is gone. */
    protected static void waitUntilDialogGone() {
        // A dialog must have been shown in this test, since getLatestDialog gives null when none
        // was.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
