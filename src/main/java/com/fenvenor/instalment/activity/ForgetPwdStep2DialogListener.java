/*
 * Handles the image-code dialog on the second reset step. Confirming closes it and starts the
 * resend countdown, while cancelling closes it and re-enables the get-code button so the user can
 * ask again.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.view.ImageCodeDialog;

class ForgetPwdStep2DialogListener implements ImageCodeDialog.ImageCodeListener {

    final ForgetPwdStep2Activity activity;

    ForgetPwdStep2DialogListener(ForgetPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.captchaDialog.dismiss();
        activity.startCountDown();
    }

    @Override
    public void onCancel() {
        activity.getCodeButton.setEnabled(true);
        activity.captchaDialog.dismiss();
    }
}
