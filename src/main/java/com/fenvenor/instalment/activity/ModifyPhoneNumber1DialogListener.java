/*
 * Reacts to the image-code dialog on the first phone-change screen. Both outcomes dismiss the
 * dialog and re-enable changePhoneButton. Only confirm then opens ModifyPhoneNumber2Activity,
 * passing the current mobile under the key mobile.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ImageCodeDialog;

class ModifyPhoneNumber1DialogListener implements ImageCodeDialog.ImageCodeListener {

    final ModifyPhoneNumber1Activity modifyPhoneNumber1Activity;

    ModifyPhoneNumber1DialogListener(ModifyPhoneNumber1Activity modifyPhoneNumber1Activity) {
        this.modifyPhoneNumber1Activity = modifyPhoneNumber1Activity;
    }

    @Override
    public void onConfirm() {
        modifyPhoneNumber1Activity.verifyDialog.dismiss();
        // Re-enabled before navigating, so the button is usable again when the user comes back to
        // this screen.
        modifyPhoneNumber1Activity.changePhoneButton.setEnabled(true);
        Intent intent = new Intent(modifyPhoneNumber1Activity.activity, ModifyPhoneNumber2Activity.class);
        intent.putExtra("mobile", modifyPhoneNumber1Activity.mobile);
        modifyPhoneNumber1Activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        modifyPhoneNumber1Activity.verifyDialog.dismiss();
        modifyPhoneNumber1Activity.changePhoneButton.setEnabled(true);
    }
}
