/*
 * Volley error callback attached by AccountSettingActivity to its card-list request; it holds the
 * activity passed in and turns each failure into one debug log entry.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Error callback for the card-list request from AccountSettingActivity. It only logs and changes no
 * UI state.
 */
class AccountCardErrorListener implements Response.ErrorListener {

    final AccountSettingActivity activity;

    AccountCardErrorListener(AccountSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Throwable.toString gives the error's class name and its message.
        CommonUtils.logDebug(volleyError.toString());
    }
}
