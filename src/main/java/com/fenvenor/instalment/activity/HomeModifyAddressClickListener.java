/*
 * Opens the address editing screen from the home screen each time the bound view is tapped; the
 * intent carries no data.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;

class HomeModifyAddressClickListener implements View.OnClickListener{

    final HomeActivity activity;

    HomeModifyAddressClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent modifyAddress = new Intent(activity, ModifyAddressActivity.class);
        activity.startActivity(modifyAddress);
    }
}
