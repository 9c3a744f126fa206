/*
 * Finishes the HideAbout screen when its back control is tapped, which returns the user to the
 * previous screen.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

class HideAboutBackClickListener implements View.OnClickListener {

    final HideAboutActivity activity;

    HideAboutBackClickListener(HideAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
