/*
 * Reacts to the image-code dialog on the first password-reset step. Confirming closes the dialog,
 * enables the next button again and opens step two with the mobile number and type as extras.
 * Cancelling only enables the button again and closes the dialog.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ImageCodeDialog;

class ForgetPwdStep1DialogListener implements ImageCodeDialog.ImageCodeListener {
    final ForgetPwdStep1Activity activity;
    ForgetPwdStep1DialogListener(ForgetPwdStep1Activity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.verifyDialog.dismiss();
        activity.nextButton.setEnabled(true);
        Intent intent = new Intent(activity.activity, ForgetPwdStep2Activity.class);
        intent.putExtra("mobile", activity.mobile);
        intent.putExtra("type", activity.type);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.nextButton.setEnabled(true);
        activity.verifyDialog.dismiss();
    }
}
