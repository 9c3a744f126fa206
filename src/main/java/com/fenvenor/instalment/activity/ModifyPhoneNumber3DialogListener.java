/*
 * Handles the image-code dialog outcome on the third phone-change screen, which collects the new
 * number. Both outcomes dismiss the dialog and re-enable nextButton. Confirm also opens
 * ModifyPhoneNumber4Activity with the typed phone passed under the key mobile.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ImageCodeDialog;

class ModifyPhoneNumber3DialogListener implements ImageCodeDialog.ImageCodeListener {

    final ModifyPhoneNumber3Activity modifyPhoneNumber3Activity;

    ModifyPhoneNumber3DialogListener(ModifyPhoneNumber3Activity modifyPhoneNumber3Activity) {
        this.modifyPhoneNumber3Activity = modifyPhoneNumber3Activity;
    }

    @Override
    public void onConfirm() {
        modifyPhoneNumber3Activity.verifyDialog.dismiss();
        modifyPhoneNumber3Activity.nextButton.setEnabled(true);
        Intent intent = new Intent(modifyPhoneNumber3Activity.activity, ModifyPhoneNumber4Activity.class);
        // phone holds the trimmed text of phoneEditText as last set by
        // ModifyPhoneNumber3TextWatcher.
        intent.putExtra("mobile", modifyPhoneNumber3Activity.phone);
        modifyPhoneNumber3Activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        modifyPhoneNumber3Activity.verifyDialog.dismiss();
        modifyPhoneNumber3Activity.nextButton.setEnabled(true);
    }
}
