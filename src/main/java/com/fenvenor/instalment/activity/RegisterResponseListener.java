/*
 * Handles the registration reply for Register2Activity. It first closes the progress dialog and
 * re-enables the next button, then parses a UserBean. On head code 200 it records an analytics
 * event, stores the returned token under "token" in CartPrefs, and shows a confirm dialog whose
 * buttons RegisterSuccessDialogCallback handles. Other head codes toast the head's error message.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;

import com.android.volley.Response;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

/**
 *  注册
 */

class RegisterResponseListener implements Response.Listener {
    /**
     * This is the context the success dialog is built with; it is kept apart from
     * registerActivity, which supplies the views and prefs context.
     */
    final Activity activity;
    final Register2Activity registerActivity;
    RegisterResponseListener(Register2Activity registerActivity, Activity activity) {
        this.registerActivity = registerActivity;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRegisterResponse((String) response);
    }

    public void handleRegisterResponse(String result) {
        CommonUtils.logDebug("RegisterRequest" + result);
        registerActivity.progressDialog.dismiss();
        registerActivity.nextButton.setClickable(true);
        UserBean bean = JsonUtils.fromJson(result, UserBean.class);
        // When parsing yields null, the user gets no message, though the button is already
        // clickable again.
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                MobclickAgent.onEvent(registerActivity.self, "REGISTER_SUCCESS");
                CartPrefs.setString(registerActivity.self, "token", bean.getBody().getToken());
                ConfirmDialog dialog = new ConfirmDialog(activity, "", "去认证", "", R.layout.alert_dialog_complement, 0.8F);
                dialog.show();
                dialog.setListener(new RegisterSuccessDialogCallback(this, dialog));
            } else {
                CommonUtils.showToast(registerActivity.self, bean.getHeads().getErrorMsg());
            }
        }
    }
}
