/*
 * Drives the settings screen to the about screen and checks its version label and that a plain
 * click opens nothing. It then long-presses the domain and reads every row of the hidden info
 * screen's list. A stored token and a faked province are set up first, so that both can be found
 * among those rows.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen, and the hidden info screen a long press on its domain opens. */
public class AboutTest extends ShopTestBase {

    /**
     * The faked location is cleared so later tests start with none.
     */
    @After
    public void noLocation() {
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void longPressOnDomainShowsBuildTokenAndProvince() {
        // The token the server issued is kept to find it among the info rows.
        String token = logIn();
        BDLocation fix = new BDLocation();
        // Only the province is set on the fix; the last info row is expected to show exactly that
        // value.
        fix.setProvince("浙江省");
        LocationClient.setDeviceLocation(fix);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about).performClick();
        // The about screen is built from the intent the settings row actually started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("V1.3.0", text(about, R.id.tv_version));

        // A plain tap on the domain opens nothing.
        about.findViewById(R.id.tv_domin).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.tv_domin).performLongClick();
        Intent hidden = shadowOf(about).getNextStartedActivity();
        HideAboutActivity info = Robolectric.buildActivity(HideAboutActivity.class, hidden).setup().get();
        // The rows arrive asynchronously; 15 is the full count, so index 14 below is the last row.
        waitFor(() -> info.infoItems.size() == 15);
        ListView list = (ListView) info.findViewById(R.id.lv_hide_about_info);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each position.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_hide_info)).getText().toString());
        }
        assertTrue(rows.toString(), rows.contains("版本名称:1.3.0"));
        assertTrue(rows.toString(), rows.contains("token  :" + token));
        assertEquals("location  :浙江省", rows.get(14));
    }
}
