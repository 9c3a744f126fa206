/*
 * Logs a failed user-account request and closes SelPayTypeActivity's progress dialog, leaving its
 * userAccount field unchanged.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class UserAccountErrorListener implements Response.ErrorListener {
    final SelPayTypeActivity activity;
    UserAccountErrorListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        activity.progressDialog.dismiss();
    }
}
