/*
 * Volley error callback created by OrderDetailConfirmDialogCallback for the cancel-order request;
 * it reaches the detail activity through that callback's activity field.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Network failure on cancelling an order: logs it and closes the cancelDialog opened in
 * OrderDetailConfirmDialogCallback.
 */
class OrderDetailCancelErrorListener implements Response.ErrorListener {

    final OrderDetailConfirmDialogCallback parent;

    OrderDetailCancelErrorListener(OrderDetailConfirmDialogCallback parentCallback) {
        parent = parentCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        // No toast is shown, and the order page stays as it was.
        parent.activity.cancelDialog.dismiss();
    }
}
