package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Account-setting network failures are only logged.
 */
class AccountSettingErrorListener implements Response.ErrorListener {

    final AccountSettingActivity activity;

    AccountSettingErrorListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The user sees no message here.
        CommonUtils.logDebug(volleyError.toString());
    }
}
