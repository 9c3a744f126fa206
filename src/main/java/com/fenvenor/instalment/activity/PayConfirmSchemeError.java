/*
 * Handles a failed scheme request by closing PayConfirmActivity's progress dialog and logging the
 * Volley error. installmentPlans and the coupon amount view keep their earlier values.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayConfirmSchemeError implements Response.ErrorListener{
    final PayConfirmActivity activity;

    PayConfirmSchemeError(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
