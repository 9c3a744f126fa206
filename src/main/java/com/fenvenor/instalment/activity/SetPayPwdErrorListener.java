/*
 * After a failed set-pay-password request, makes SetPayPwdActivity's next button clickable again
 * for a retry, closes its progress dialog and logs the error.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SetPayPwdErrorListener implements Response.ErrorListener {
    final SetPayPwdActivity activity;
    SetPayPwdErrorListener(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
