/*
 * Ties the logout ConfirmDialog of SettingActivity to the network. Confirm builds a LogoutRequest
 * whose success and error listeners both receive this object, and through it the activity and the
 * dialog, then queues it on the shared RequestManager; cancel only closes the dialog.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.network.LogoutRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.view.ConfirmDialog;

/**
 * Confirm handler for the logout dialog. Confirming only queues the request, and the dialog stays
 * open until a successful reply dismisses it.
 */
class LogoutConfirmListener implements ConfirmDialog.ConfirmListener {

    final SettingActivity settingActivity;

    /**
     * Both reply listeners can reach the same dialog through this field.
     */
    final ConfirmDialog dialog;

    LogoutConfirmListener(SettingActivity settingActivity, ConfirmDialog dialog) {
        this.settingActivity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        LogoutRequest logoutRequest = new LogoutRequest(settingActivity.activity,
                new LogoutResponseListener(LogoutConfirmListener.this),
                new LogoutErrorListener(LogoutConfirmListener.this));
        RequestManager.getInstance().add(logoutRequest);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
