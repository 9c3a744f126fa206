package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.view.ImageCodeDialog;

/**
 * Image code dialog. Confirming starts the countdown, and cancelling re-enables the code button so
 * another request can be made.
 */
class PasswordStep1DialogCallback implements ImageCodeDialog.ImageCodeListener {

    final PasswordStep1Activity activity;

    PasswordStep1DialogCallback(PasswordStep1Activity step1Activity) {
        activity = step1Activity;
    }

    @Override
    public void onConfirm() {
        activity.verifyDialog.dismiss();
        activity.countdownHandler.start();
    }

    @Override
    public void onCancel() {
        activity.verifyDialog.dismiss();
        activity.codeButton.setEnabled(true);
    }
}
