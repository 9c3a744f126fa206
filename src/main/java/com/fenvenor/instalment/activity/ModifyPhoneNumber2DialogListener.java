/*
 * Handles the image-code dialog outcome on the second phone-change screen. Confirm closes the
 * dialog and starts the code countdown; cancel closes it and re-enables getCodeButton.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.view.ImageCodeDialog;

class ModifyPhoneNumber2DialogListener implements ImageCodeDialog.ImageCodeListener {

    final ModifyPhoneNumber2Activity modifyPhoneNumber2Activity;

    ModifyPhoneNumber2DialogListener(ModifyPhoneNumber2Activity modifyPhoneNumber2Activity) {
        this.modifyPhoneNumber2Activity = modifyPhoneNumber2Activity;
    }

    @Override
    public void onConfirm() {
        modifyPhoneNumber2Activity.verifyDialog.dismiss();
        // Confirm leaves getCodeButton as it is; only cancel re-enables it.
        modifyPhoneNumber2Activity.countdownHandler.startCountdown();
    }

    @Override
    public void onCancel() {
        modifyPhoneNumber2Activity.verifyDialog.dismiss();
        modifyPhoneNumber2Activity.getCodeButton.setEnabled(true);
    }
}
