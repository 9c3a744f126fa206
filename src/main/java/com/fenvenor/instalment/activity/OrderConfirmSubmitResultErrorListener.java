package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * On a network error the dialog closes and the submit button becomes clickable again, so the order
 * can be sent again.
 */
class OrderConfirmSubmitResultErrorListener implements Response.ErrorListener {

    final OrderConfirmActivity activity;

    OrderConfirmSubmitResultErrorListener(OrderConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.progressDialog.dismiss();
        activity.submitButton.setClickable(true);
    }
}
