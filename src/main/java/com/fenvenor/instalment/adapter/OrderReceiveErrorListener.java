/*
 * Handles a failed receive request by logging the error and closing the progress dialog from
 * sendReceiveRequest. The order keeps its status.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class OrderReceiveErrorListener implements Response.ErrorListener {
    final OrderAdapter orderAdapter;

    OrderReceiveErrorListener(OrderAdapter orderAdapter) {
        this.orderAdapter = orderAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        orderAdapter.receiveProgressDialog.dismiss();
    }
}
