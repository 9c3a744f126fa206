/*
 * Handles a failed network request from PasswordStep2Activity by making nextButton clickable
 * again, closing its progressDialog and logging the Volley error.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PasswordStep2ErrorListener implements Response.ErrorListener {
    final PasswordStep2Activity activity;

    PasswordStep2ErrorListener(PasswordStep2Activity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Making the button clickable again lets the user resubmit after the failure.
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
