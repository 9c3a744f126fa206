/*
 * Handles a failed network request on the second reset step by logging the Volley error; no view
 * state is changed here.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ForgetPwdStep2ErrorListener implements Response.ErrorListener{

    final ForgetPwdStep2Activity activity;

    ForgetPwdStep2ErrorListener(ForgetPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
    }
}
