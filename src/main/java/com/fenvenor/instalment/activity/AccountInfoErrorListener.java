/*
 * Volley error callback for the account-info request of AccountSettingActivity. Each failure
 * becomes one debug log line built from the error's class name and message, and the activity's
 * views keep their current state.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Failures of the account-info request are only logged.
 */
class AccountInfoErrorListener implements Response.ErrorListener {

    final AccountSettingActivity activity;

    AccountInfoErrorListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The user sees no message here.
        CommonUtils.logDebug(volleyError.toString());
    }
}
