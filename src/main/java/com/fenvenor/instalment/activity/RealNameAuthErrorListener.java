/*
 * Restores RealNameAuthenticationActivity after a failed real-name request: it logs the error,
 * makes the next button clickable again so the user can retry, and dismisses the progress dialog.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class RealNameAuthErrorListener implements Response.ErrorListener {
    final RealNameAuthenticationActivity activity;
    RealNameAuthErrorListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
    }
}
