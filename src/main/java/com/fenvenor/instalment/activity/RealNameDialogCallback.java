/*
 * Reacts to the image-code dialog on the real-name screen. Confirming closes the dialog, disables
 * the send-code button, greys its text and starts the countdown; cancelling only closes the
 * dialog.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.view.ImageCodeDialog.ImageCodeListener;

class RealNameDialogCallback implements ImageCodeListener {
    final RealNameAuthenticationActivity activity;
    RealNameDialogCallback(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.codeDialog.dismiss();
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.line_ee));
        activity.startCountdown();
    }

    @Override
    public void onCancel() {
        activity.codeDialog.dismiss();
    }
}
