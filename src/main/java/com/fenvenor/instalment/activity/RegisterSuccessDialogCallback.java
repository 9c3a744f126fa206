/*
 * Handles the buttons of the dialog shown after a successful registration, reaching
 * Register2Activity through the RegisterResponseListener that created it. Confirming opens
 * RealNameAuthenticationActivity for result with the registered mobile. Cancelling reports
 * RESULT_OK and finishes the registration screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenvenor.instalment.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

class RegisterSuccessDialogCallback implements ConfirmDialog.ConfirmListener {
    final ConfirmDialog dialog;
    final RegisterResponseListener listener;
    RegisterSuccessDialogCallback(RegisterResponseListener listener, ConfirmDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        MobclickAgent.onEvent(listener.registerActivity.self, "REGISTER_SUCCESS_IMPROVE");
        Intent intent = new Intent(listener.registerActivity.self, RealNameAuthenticationActivity.class);
        intent.putExtra("mobile", listener.registerActivity.mobile);
        // Request code 1001 marks this launch in Register2Activity's onActivityResult.
        listener.registerActivity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        MobclickAgent.onEvent(listener.registerActivity.self, "REGISTER_SUCCESS_CLOSE");
        // The result is set before finish so that the screen that started Register2Activity
        // receives RESULT_OK.
        listener.registerActivity.setResult(Activity.RESULT_OK);
        listener.registerActivity.self.finish();
    }
}
