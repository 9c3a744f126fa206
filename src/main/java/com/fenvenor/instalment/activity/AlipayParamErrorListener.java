/*
 * Volley error callback for the request in SelPayTypeActivity that fetches the Alipay order
 * parameters; the failure goes only to the debug log.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class AlipayParamErrorListener implements Response.ErrorListener {
    final SelPayTypeActivity activity;
    AlipayParamErrorListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog; no message is shown and Alipay is never started.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed first, so the screen is usable again whatever happens next.
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
