/*
 * Logs a failed pay-type request for SelPayTypeActivity. Unlike the pay-result and account error
 * listeners, it neither dismisses the progress dialog nor shows the user anything.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SelPayTypeErrorListener implements Response.ErrorListener {
    final SelPayTypeActivity activity;
    SelPayTypeErrorListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
    }
}
