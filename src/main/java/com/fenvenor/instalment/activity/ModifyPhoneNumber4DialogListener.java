/*
 * Handles the image-code dialog outcome on the fourth phone-change screen. Confirm closes the
 * dialog and starts the activity's countdown; cancel closes it and re-enables getCodeButton so a
 * code can be requested again.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.view.ImageCodeDialog;

class ModifyPhoneNumber4DialogListener implements ImageCodeDialog.ImageCodeListener {

    final ModifyPhoneNumber4Activity modifyPhoneNumber4Activity;

    ModifyPhoneNumber4DialogListener(ModifyPhoneNumber4Activity modifyPhoneNumber4Activity) {
        this.modifyPhoneNumber4Activity = modifyPhoneNumber4Activity;
    }

    @Override
    public void onConfirm() {
        modifyPhoneNumber4Activity.verifyDialog.dismiss();
        modifyPhoneNumber4Activity.startCountDown();
    }

    @Override
    public void onCancel() {
        modifyPhoneNumber4Activity.verifyDialog.dismiss();
        modifyPhoneNumber4Activity.getCodeButton.setEnabled(true);
    }
}
