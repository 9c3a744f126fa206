/*
 * Handles a failed account request from PayConfirmActivity by logging the Volley error, making
 * payButton clickable again and closing the progress dialog, so the user can try again.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PayConfirmAccountError implements Response.ErrorListener {
    final PayConfirmActivity activity;

    PayConfirmAccountError(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        activity.payButton.setClickable(true);
        activity.progressDialog.dismiss();
    }
}
