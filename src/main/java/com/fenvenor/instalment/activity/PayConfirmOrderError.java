/*
 * Handles a failed order request by logging the Volley error, closing PayConfirmActivity's
 * progress dialog and showing its password dialog again, so the user can re-enter the password.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayConfirmOrderError implements Response.ErrorListener {
    final PayConfirmPasswordListener parent;

    PayConfirmOrderError(PayConfirmPasswordListener parent){
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        parent.activity.progressDialog.dismiss();
        parent.activity.passwordDialog.show();
    }
}
