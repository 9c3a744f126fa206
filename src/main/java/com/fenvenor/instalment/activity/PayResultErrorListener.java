/*
 * Handles a failed pay-result request for SelPayTypeActivity by closing its progress dialog and
 * logging the error, with no message shown to the user.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayResultErrorListener implements Response.ErrorListener {
    final SelPayTypeActivity activity;
    PayResultErrorListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
