package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.view.ImageCodeDialog.ImageCodeListener;

class Register2DialogCallback implements ImageCodeListener {
    final Register2Activity activity;
    Register2DialogCallback(Register2Activity activity) {
        this.activity = activity;
    }

    /**
     * A confirmed image code has sent the SMS code, so the resend countdown starts.
     */
    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
        activity.startCountDown();
    }

    /**
     * Cancel re-enables the countdown button so a code can be requested again.
     */
    @Override
    public void onCancel() {
        activity.dialog.dismiss();
        activity.getCodeButton.setEnabled(true);
    }
}
