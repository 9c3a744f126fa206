/*
 * Handles a failed cash-info request for PayConfirmActivity by logging the Volley error and
 * closing the progress dialog. payButton is left as it is.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayConfirmCashInfoError implements Response.ErrorListener {
    final PayConfirmActivity activity;

    PayConfirmCashInfoError(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        activity.progressDialog.dismiss();
    }
}
