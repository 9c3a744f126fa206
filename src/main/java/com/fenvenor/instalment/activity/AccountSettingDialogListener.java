/*
 * Reacts to the image-code dialog opened from AccountSettingActivity. Both outcomes close the
 * activity's verifyDialog and re-enable its passwordLayout, and confirming also opens
 * PasswordStep1Activity with the account's mobile number and the type given at construction.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.view.ImageCodeDialog;

class AccountSettingDialogListener implements ImageCodeDialog.ImageCodeListener {
    final AccountSettingActivity activity;
    /**
     * Passed on unchanged as the "type" extra of the activity started in onConfirm.
     */
    final String type;

    AccountSettingDialogListener(AccountSettingActivity activity,String type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onConfirm() {
        activity.verifyDialog.dismiss();
        activity.passwordLayout.setEnabled(true);
        Intent intent = new Intent(activity.activity, PasswordStep1Activity.class);
        intent.putExtra("mobile",activity.account.getMobilePhone());
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.verifyDialog.dismiss();
        activity.passwordLayout.setEnabled(true);
    }
}
