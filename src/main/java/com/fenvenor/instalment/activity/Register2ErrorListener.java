/*
 * After a failed registration request, closes Register2Activity's progress dialog, makes the next
 * button clickable again so the user can resubmit, and logs the error.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class Register2ErrorListener implements Response.ErrorListener {
    final Register2Activity activity;
    Register2ErrorListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        activity.nextButton.setClickable(true);
        CommonUtils.logDebug(error.toString());
    }
}
