/*
 * Volley error callback for the code-login request of LoginActivity; it closes progressDialog and
 * logs the error's class and message, and no toast tells the user the request failed.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Restores the code-login form after a network failure.
 */
class FastLoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    FastLoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        // The fast-login button is re-enabled so the user can retry.
        activity.fastLoginButton.setEnabled(true);
        CommonUtils.logDebug(volleyError.toString());
    }
}
