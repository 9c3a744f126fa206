/*
 * Restores the third reset step after a failed network request: the confirm button becomes
 * clickable again, the progress dialog is closed and the Volley error is logged, so the user can
 * retry.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ForgetPwdStep3ErrorListener implements Response.ErrorListener{

    final ForgetPwdStep3Activity activity;

    ForgetPwdStep3ErrorListener(ForgetPwdStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.okButton.setClickable(true);
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(volleyError.toString());
    }
}
