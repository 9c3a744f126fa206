/*
 * Closes the goods list screen when its back control is tapped, through the activity reference
 * that the screen holds.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

class GoodsListBackClickListener implements View.OnClickListener {

    final GoodsListActivity activity;

    GoodsListBackClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activity.finish();
    }
}
