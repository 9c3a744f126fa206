package com.fenvenor.instalment;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.server.ShopServer;
import com.fenvenor.instalment.util.CartPrefs;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one shop server replacement per test class on 127.0.0.1, the app pointed
 * at it through its own address setting, a device id, and a clean preference store for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        AppConfig.setAddress(2, server.url());
        // A device has an Android id, which login, register and payment send; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // CartPrefs keeps the first SharedPreferences it opens; each test has a new application.
        Field prefs = CartPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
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

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
