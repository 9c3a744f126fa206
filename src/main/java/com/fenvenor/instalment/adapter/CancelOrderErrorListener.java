/*
 * Handles a failed cancel request by logging the error and closing the progress dialog that
 * sendCancelRequest opened. The order list stays as it was.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class CancelOrderErrorListener implements Response.ErrorListener {
    final OrderAdapter orderAdapter;

    CancelOrderErrorListener(OrderAdapter orderAdapter) {
        this.orderAdapter = orderAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        orderAdapter.cancelProgressDialog.dismiss();
    }
}
