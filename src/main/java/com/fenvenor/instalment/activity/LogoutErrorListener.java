/*
 * Logs a failed logout request; the confirmation dialog stays open and the stored token is kept,
 * so nothing changes locally.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class LogoutErrorListener implements Response.ErrorListener {

    final LogoutConfirmListener parent;

    LogoutErrorListener(LogoutConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
    }
}
