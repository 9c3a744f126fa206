/*
 * Handles a failed sign request by closing PaymentConfirmActivity's progress dialog and logging
 * the Volley error. No Alipay thread is started.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PaymentConfirmSignError implements Response.ErrorListener{
    final PaymentConfirmActivity activity;

    PaymentConfirmSignError(PaymentConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
