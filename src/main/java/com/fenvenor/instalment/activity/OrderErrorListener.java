/*
 * On a failed order request, logs the error, stops the pull-to-refresh spinner and closes
 * progressDialog. The list and empty view keep their previous state.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class OrderErrorListener implements Response.ErrorListener {

    final OrderActivity orderActivity;

    OrderErrorListener(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        orderActivity.refreshLayout.setRefreshing(false);
        orderActivity.progressDialog.dismiss();
    }
}
