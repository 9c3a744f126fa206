/*
 * Handles the login screen's image-code dialog. Confirming closes it, disables the get-code button
 * with a muted text colour and starts the countdown, while cancelling only closes the dialog.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.view.ImageCodeDialog;

class LoginDialogListener implements ImageCodeDialog.ImageCodeListener {

    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.verifyDialog.dismiss();
        activity.getCodeButton.setEnabled(false);
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.line_ee));
        activity.startCountdown();
    }

    @Override
    public void onCancel() {
        activity.verifyDialog.dismiss();
    }
}
