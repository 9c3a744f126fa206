/*
 * Volley error callback held by OrderDetailActivity for its receive request; apart from the debug
 * log line, dismissing receiveDialog is its only effect.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Network failure for the order action: closes the receive dialog and logs it, and the right
 * button stays visible.
 */
class OrderDetailReceiveErrorListener implements Response.ErrorListener {

    final OrderDetailActivity activity;

    OrderDetailReceiveErrorListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        // No toast follows, so the user sees only the dialog close.
        activity.receiveDialog.dismiss();
    }
}
