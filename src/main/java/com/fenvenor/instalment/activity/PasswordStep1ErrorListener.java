package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Network failure while verifying: the next button becomes clickable again and the progress dialog
 * closes.
 */
class PasswordStep1ErrorListener implements Response.ErrorListener {

    final PasswordStep1Activity activity;

    PasswordStep1ErrorListener(PasswordStep1Activity passwordStep1Activity) {
        activity = passwordStep1Activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(volleyError.toString());
    }

}
