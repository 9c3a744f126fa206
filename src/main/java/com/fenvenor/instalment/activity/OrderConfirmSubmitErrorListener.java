package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Network failure on submit: closes the dialog and re-enables the submit button so the user can
 * try again.
 */
class OrderConfirmSubmitErrorListener implements Response.ErrorListener {

    final OrderConfirmActivity activity;

    OrderConfirmSubmitErrorListener(OrderConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.progressDialog.dismiss();
        activity.submitButton.setClickable(true);
    }
}
