/*
 * Handles the two buttons of a dialog that offers to leave payment-type selection. Both dismiss
 * the dialog this object was built with, and only confirm leaves the screen. It uses the
 * activity's self reference as the Context and the activity itself to start the next screen.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.view.ConfirmDialog.ConfirmListener;

class SelPayTypeAbandonDialogCallback implements ConfirmListener {
    final SelPayTypeActivity activity;
    final ConfirmDialog dialog;
    SelPayTypeAbandonDialogCallback(SelPayTypeActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Confirm opens the order list and finishes this screen, so back does not return to payment
     * type selection.
     */
    @Override
    public void onConfirm() {
        dialog.dismiss();
        Intent intent = new Intent(activity.self, OrderActivity.class);
        activity.startActivity(intent);
        activity.self.finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
