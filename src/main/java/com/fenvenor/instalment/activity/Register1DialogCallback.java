/*
 * Handles the image-code dialog on the first registration screen. Either choice closes the dialog
 * and re-enables the next button; confirming also opens Register2Activity for result with the
 * cached phone and password.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ImageCodeDialog.ImageCodeListener;

class Register1DialogCallback implements ImageCodeListener {
    final Register1Activity activity;
    Register1DialogCallback(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.verifyDialog.dismiss();
        activity.nextButton.setEnabled(true);
        Intent intent = new Intent(activity.activity, Register2Activity.class);
        intent.putExtra("mobile", activity.phone);
        intent.putExtra("userPass", activity.password);
        // Request code 1 identifies this launch when Register2Activity returns its result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCancel() {
        activity.verifyDialog.dismiss();
        activity.nextButton.setEnabled(true);
    }
}
