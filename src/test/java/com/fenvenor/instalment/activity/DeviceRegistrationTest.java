/*
 * Checks that the first start of the main screen obtains a device id, stores it under "udid" in
 * CartPrefs and registers push under that id, and that a stored id is reused without asking the
 * server again. The second test taps the RequestManager singleton's private Volley queue to record
 * every queued URL while the activity starts.
 */
package com.fenvenor.instalment.activity;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CartPrefs;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device id asked at the first start, stored, and the push registered under it. */
public class DeviceRegistrationTest extends ShopTestBase {

    @Test
    public void firstStartStoresUdidAndRegistersPushUnderIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Unregistering first clears the registered flag, so the wait below can only end through a
        // registration that this start performs.
        XGPushManager.unregisterPush(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> XGPushManager.registered);
        String udid = CartPrefs.getString(app, "udid", "");
        // The stored id must be 32 characters long, and the push account must be exactly that id.
        assertEquals(32, udid.length());
        assertEquals(udid, XGPushManager.account);
        // Registration also starts the push service, which is the next service the application saw
        // started.
        assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storedUdidIsNotAskedAgain() throws Exception {
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "udid", "stored-udid");
        // The queue is private and has no getter, so reflection reads it from the shared instance
        // that the activity will use.
        Field field = RequestManager.class.getDeclaredField("queue");
        field.setAccessible(true);
        List<String> queued = new ArrayList<>();
        // Only REQUEST_QUEUED events are recorded, so each request is listed once, whatever later
        // events it goes through.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request.getUrl());
            }
        };
        RequestQueue queue = (RequestQueue) field.get(RequestManager.getInstance());
        queue.addRequestEventListener(listener);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } finally {
            // The listener is removed in finally because the queue is a singleton that outlives
            // this test; a leftover listener would keep recording in later tests.
            queue.removeRequestEventListener(listener);
        }
        // The version check must appear, which proves the listener saw this start's requests; only
        // then does an empty match for "udid" below mean anything.
        assertTrue(queued.toString(), queued.contains(server.url() + "base/version/check.json"));
        for (String url : queued) {
            assertFalse(url, url.contains("udid"));
        }
    }
}
