/*
 * Checks that the settings push switch both reflects and changes push registration. It takes its
 * state from XG_PUSH in CartPrefs, unregisters when turned off, registers under the stored udid
 * when turned on, and writes the new state back. XGPushManager's registered and account fields are
 * read directly as the record of the last call.
 */
package com.fenvenor.instalment.activity;

import android.app.Application;
import android.view.View;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.viewtoggle.ToggleButton;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The push switch in the settings. */
public class PushToggleTest extends ShopTestBase {

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void switchTurnsPushOffAndOnUnderTheUdid() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored udid is the account that registration uses. registerPush puts the manager in
        // the registered state the switch is expected to start from.
        CartPrefs.setString(app, "udid", "udid-1");
        XGPushManager.registerPush(app, "udid-1");
        SettingActivity activity = settings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_xgPush).getVisibility());
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.tb_xgPush);
        assertTrue(toggle.isToggleOn());

        toggle.performClick();
        assertFalse(toggle.isToggleOn());
        assertFalse(XGPushManager.registered);
        // The read defaults to true, so getting false proves that the tap wrote false.
        assertFalse(CartPrefs.getBoolean(app, "XG_PUSH", true));

        toggle.performClick();
        assertTrue(XGPushManager.registered);
        assertEquals("udid-1", XGPushManager.account);
        // This time the default is false, so getting true proves that the tap wrote true.
        assertTrue(CartPrefs.getBoolean(app, "XG_PUSH", false));
    }

    @Test
    public void storedOffShowsOffAndOnWithoutUdidRegistersWithoutAccount() {
        CartPrefs.setBoolean(RuntimeEnvironment.getApplication(), "XG_PUSH", false);
        // The manager's fields are reset before the settings open. With no udid stored, the later
        // registration must leave account null.
        XGPushManager.unregisterPush(null);
        ToggleButton toggle = (ToggleButton) settings().findViewById(R.id.tb_xgPush);
        assertFalse(toggle.isToggleOn());
        toggle.performClick();
        assertTrue(XGPushManager.registered);
        assertNull(XGPushManager.account);
    }
}
