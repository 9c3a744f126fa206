/*
 * Handles a failed period request by closing PayConfirmActivity's progress dialog and logging the
 * Volley error. The activity's periods list and period text keep their earlier values.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayConfirmPeriodError implements Response.ErrorListener{
    final PayConfirmActivity activity;

    PayConfirmPeriodError(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
