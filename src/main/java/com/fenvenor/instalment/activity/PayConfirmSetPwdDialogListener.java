/*
 * Answers the dialog that asks the user to set a pay password. Confirming opens SetPayPwdActivity
 * for a result with request code 1, which comes back to PayConfirmActivity. Cancelling only closes
 * the dialog.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ConfirmDialog;

class PayConfirmSetPwdDialogListener implements ConfirmDialog.ConfirmListener {
    final PayConfirmActivity activity;
    final ConfirmDialog dialog;

    PayConfirmSetPwdDialogListener(PayConfirmActivity activity, ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Intent intent = new Intent(activity.activity, SetPayPwdActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
