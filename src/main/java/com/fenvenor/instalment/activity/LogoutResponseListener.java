/*
 * Handles the logout response for the logout confirmation held in parent. On success it closes the
 * dialog, clears the stored token and, from the setting activity, opens LoginActivity for result
 * with request code 1. Any other code shows the server's message and leaves the dialog open.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class LogoutResponseListener implements Response.Listener<String> {

    final LogoutConfirmListener parent;

    LogoutResponseListener(LogoutConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(String response) {
        handleLogoutResponse(response);
    }

    public void handleLogoutResponse(String response) {
        CommonUtils.logDebug(response);
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        if (userBean != null) {
            // Code 10001 is handled the same as 200, so the local logout also completes when the
            // server reports that code.
            if (200 == userBean.getHeads().getCode() || 10001 == userBean.getHeads().getCode()) {
                parent.dialog.dismiss();
                CartPrefs.setString(parent.settingActivity, "token", "");
                Intent loginIntent = new Intent(parent.settingActivity.activity, LoginActivity.class);
                parent.settingActivity.startActivityForResult(loginIntent, 1);
            } else {
                CommonUtils.showToast(parent.settingActivity.activity, userBean.getHeads().getErrorMsg());
            }
        }
    }
}
