/*
 * Handles a failed prepayment request by logging the Volley error and closing
 * PaymentConfirmActivity's progress dialog. prepaymentData and the order text views keep their
 * earlier contents.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PaymentConfirmPrepaymentError implements Response.ErrorListener {
    final PaymentConfirmActivity activity;

    PaymentConfirmPrepaymentError(PaymentConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        activity.progressDialog.dismiss();
    }
}
