/*
 * Logs out through the settings confirm dialog and checks both sides: the app's stored token
 * becomes empty and the server no longer holds the demo user's token. The second test expires all
 * tokens on the server and expects the session-expired toast on the next account screen. It then
 * checks that logging out and a fresh password login still work.
 */
package com.fenvenor.instalment.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging out from the settings screen; and what a token the server no longer knows does. */
public class SettingTest extends AccountTestBase {

    /** Taps 退出登录 and confirms; answers the login screen that opens. */
    private static LoginActivity logOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title text confirms that this is the logout dialog before it is confirmed.
        assertEquals("确定要退出账号?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        tap(dialog.findViewById(R.id.confirm));
        LoginActivity login = next(setting, LoginActivity.class);
        // By the time the login screen has started, the dialog is already closed.
        assertFalse(dialog.isShowing());
        return login;
    }

    @Test
    public void logoutDropsTheTokenOnTheServerAndInTheApp() {
        logIn();
        logOut();
        assertEquals("", token());
        assertNull(server.tokenOf(ShopServer.DEMO_MOBILE));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsShownAndTakenAsLoggedOut() {
        logIn();
        server.expireTokens();
        assertEquals("登录已失效，请重新登录", toastAfter(() -> Robolectric.buildActivity(AccountSettingActivity.class).setup()));
        logOut();
        assertEquals("", token());
        assertTrue(passwordLogin(ShopServer.DEMO_MOBILE, ShopServer.DEMO_PASSWORD));
    }
}
