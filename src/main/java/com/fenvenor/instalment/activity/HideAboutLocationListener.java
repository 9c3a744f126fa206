/*
 * Receives a location fix for the HideAbout screen, records its province and adds it as a new row
 * to the info list.
 */
package com.fenvenor.instalment.activity;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.LocationHelper;

class HideAboutLocationListener implements LocationHelper.LocationCallback {

    final HideAboutActivity activity;

    HideAboutLocationListener(HideAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // province holds the province name from the location.
        activity.province = location.getProvince();
        // The list's adapter is notified right after this, because adding to infoItems alone does
        // not redraw the ListView.
        activity.infoItems.add("location  :" + activity.province);
        ((BaseAdapter) ((ListView) activity.findViewById(R.id.lv_hide_about_info)).getAdapter()).notifyDataSetChanged();
    }
}
