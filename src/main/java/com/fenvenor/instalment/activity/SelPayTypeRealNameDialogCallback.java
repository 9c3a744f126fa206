/*
 * Handles the dialog that asks the user to complete real-name verification while choosing a
 * payment type. Both buttons dismiss the dialog and log a separate analytics event. Confirm starts
 * the verification screen for a result, and cancel only sets a result.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.view.ConfirmDialog.ConfirmListener;
import com.umeng.analytics.MobclickAgent;

class SelPayTypeRealNameDialogCallback implements ConfirmListener {
    final SelPayTypeActivity activity;
    final ConfirmDialog dialog;
    SelPayTypeRealNameDialogCallback(SelPayTypeActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Sends the user to real-name auth with the account login name; userAccount must already be
     * set by the account request.
     */
    @Override
    public void onConfirm() {
        dialog.dismiss();
        MobclickAgent.onEvent(activity.self, "CART_REAL_NAME_IMPROVE");
        Intent intent = new Intent(activity.self, RealNameAuthenticationActivity.class);
        intent.putExtra("mobile", activity.userAccount.getLoginName());
        // Request code 1001 lets this reply be told apart from other results when it comes back to
        // SelPayTypeActivity.
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Cancel sets RESULT_OK but does not finish, so this screen stays open.
     */
    @Override
    public void onCancel() {
        dialog.dismiss();
        MobclickAgent.onEvent(activity.self, "CART_REAL_NAME_CLOSE");
        activity.setResult(Activity.RESULT_OK);
    }
}
