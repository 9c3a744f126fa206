/*
 * Closes the coupon instructions screen when the bound view is tapped.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CouponInstructionsActivity activity;
    CloseClickListener(CouponInstructionsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
