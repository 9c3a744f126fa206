/*
 * Handles a failed pay request by closing PayPettyCashActivity's progress dialog and logging the
 * Volley error. The user stays on the same screen and sees no toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayPettyCashPayError implements Response.ErrorListener{
    final PayPettyCashActivity activity;

    PayPettyCashPayError(PayPettyCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
