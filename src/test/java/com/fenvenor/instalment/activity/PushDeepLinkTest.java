/*
 * Follows push-carried links from the splash into MainActivity and through DeepLinkHandler,
 * checking for each link which intent it starts and with which extras. The splash passes the
 * push's cmd on as the getContent extra. MainActivity acts on that extra both when created and on
 * newIntent, so one running main screen can take many links in a row. Unknown schemes and commands
 * start nothing, some links send a logged-out user to login first, and system_error only toasts.
 */
package com.fenvenor.instalment.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.DeepLinkHandler;
import com.tencent.android.tpush.XGPushManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push click carries its command through the splash to the main screen, whose link handler opens its screen. */
public class PushDeepLinkTest extends ShopTestBase {

    @Test
    public void pushClickOpensTheGoodsItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set before the splash starts, so the branch the splash takes does not depend
        // on what an earlier run stored.
        CartPrefs.setBoolean(app, "is_first_open", true);
        Intent click = new Intent(app, SplashActivity.class).putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"cmd\":\"bsd://goodDetail?goodId=G1001\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, click).setup().get();
        // idleFor moves the main looper's clock 1000 ms ahead and runs whatever the splash posted
        // up to then. Only after that is its started intent read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals("bsd://goodDetail?goodId=G1001", main.getStringExtra("getContent"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Creating MainActivity with that intent is enough for it to start the goods screen,
        // passing goodId=G1001 on as goodCode.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1001", detail.getStringExtra("goodCode"));
    }

    @Test
    public void systemErrorLinkOffTheMainThreadToastsAndReturns() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // handleUrl runs on a worker thread here. The join, bounded at 5 s, and the isAlive check
        // prove that it returns rather than blocks. The toast is then awaited as it arrives.
        Thread link = new Thread(() -> DeepLinkHandler.getInstance().handleUrl(activity, "bsd://system_error?needToast=1&errMsg=系统繁忙"));
        link.setDaemon(true);
        link.start();
        link.join(5000);
        assertFalse(link.isAlive());
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Delivers a push command to the running main screen and answers the screen it opened, or null. */
    private static Intent push(ActivityController<MainActivity> main, String cmd) {
        // newIntent delivers each command to the same activity instance. getNextStartedActivity
        // consumes the intent, so each push sees only what its own command started, or null.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getContent", cmd));
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachKnownLinkOpensItsScreenAndUnknownOnesNothing() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A foreign scheme, alipay_success, and a share without needLogin all start nothing.
        assertNull(push(main, "weixin://dl/chat"));
        assertNull(push(main, "bsd://alipay_success"));
        assertNull(push(main, "bsd://share?title=t"));

        Intent web = push(main, "bsdlk://shop.example/h5/html/sale.html");
        assertOpens(WebViewActivity.class, web);
        assertEquals("http://shop.example/h5/html/sale.html", web.getStringExtra("url"));
        assertEquals("show", web.getStringExtra("isShowTitle"));
        assertEquals("https://shop.example/a.html", push(main, "bsdlks://shop.example/a.html").getStringExtra("url"));
        // A tel link opens the dialer with ACTION_DIAL and the very same URI as its data.
        Intent dial = push(main, "tel:4008001234");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
        // bannerId is passed on as the goods list's goodCode extra, here "7".
        assertEquals("7", push(main, "bsd://goodsList?bannerId=7").getStringExtra("goodCode"));
        assertOpens(OrderActivity.class, push(main, "bsd://orders"));
        assertOpens(LoginActivity.class, push(main, "bsd://login"));
        assertOpens(Register1Activity.class, push(main, "bsd://register"));
        // share with needLogin=1 and bills both send a logged-out user to LoginActivity. Once
        // logIn() has run, bills opens BillsActivity.
        assertOpens(LoginActivity.class, push(main, "bsd://share?needLogin=1"));
        assertOpens(LoginActivity.class, push(main, "bsd://bills"));
        logIn();
        assertOpens(BillsActivity.class, push(main, "bsd://bills"));

        // Android's main thread is called "main"; the handler toasts directly only there.
        String thread = Thread.currentThread().getName();
        // The thread's name is restored in finally, so a failing assertion cannot leave this test
        // thread named main for later pushes.
        Thread.currentThread().setName("main");
        try {
            assertNull(push(main, "bsd://system_error?needToast=1&errMsg=系统繁忙"));
        } finally {
            Thread.currentThread().setName(thread);
        }
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());

        assertFalse(main.get().isFinishing());
        // back finishes the main screen itself instead of starting another one.
        push(main, "bsd://back");
        assertTrue(main.get().isFinishing());
    }
}
