/*
 * Changes the server address through the developer screen, reached from HomeActivity's right title
 * button. It then proves requests follow the new address by starting a second ShopServer that is
 * given version 1.4.0. The settings update check afterwards shows that version, which was
 * published only on the second server.
 */
package com.fenvenor.instalment.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server address typed in the developer screen is where the next requests go. */
public class ServerAddressTest extends ShopTestBase {

    @Test
    public void typedAddressWithoutTrailingSlashServesTheNextRequests() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View button = home.findViewById(R.id.tvRight);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Both the default-address label and the edit field start out at the running server's url.
        assertEquals(server.url(), text(modify, R.id.tv_default_ip));
        assertEquals(server.url(), text(modify, R.id.et_modify_ip));

        // The second server is started with port 0, and the port actually used is read back from
        // port().
        ShopServer other = ShopServer.start(0);
        try {
            other.publishVersion(14, "1.4.0", false, "新服务器");
            // The typed address has no trailing slash, and AppConfig.URL_MAP keeps it exactly as
            // typed.
            String typed = "http://127.0.0.1:" + other.port();
            ((EditText) modify.findViewById(R.id.et_modify_ip)).setText(typed);
            modify.findViewById(R.id.btn_modify_ip).performClick();
            assertTrue(modify.isFinishing());
            assertEquals(typed, AppConfig.URL_MAP.get("URL"));

            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.rl_update).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("最新版本1.4.0", ((TextView) dialog.findViewById(R.id.dialog_new_ver)).getText().toString());
        } finally {
            // The second server is stopped in finally, so a failed assertion does not leave it
            // running.
            other.stop();
        }
    }
}
