/*
 * Answers the ID-upload confirm dialog on PayConfirmActivity. Confirming opens CardUploadActivity
 * with "PayConfirmActivity" as its type extra, sets RESULT_OK and finishes the activity.
 * Cancelling falls back to goToSuccess.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenvenor.instalment.view.ConfirmDialog;

class PayConfirmDialogListener implements ConfirmDialog.ConfirmListener {
    final PayConfirmActivity activity;
    final ConfirmDialog dialog;

    PayConfirmDialogListener(PayConfirmActivity activity, ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Intent intent = new Intent(activity, CardUploadActivity.class);
        intent.putExtra("type", "PayConfirmActivity");
        activity.startActivity(intent);
        // setResult is called before finish so that the result reaches whatever started
        // PayConfirmActivity.
        activity.setResult(Activity.RESULT_OK);
        activity.activity.finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.goToSuccess();
    }
}
