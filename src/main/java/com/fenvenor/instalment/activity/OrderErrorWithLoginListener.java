/*
 * Error counterpart of OrderResponseWithLoginListener. It logs the failure, closes loadingDialog
 * instead of progressDialog, and stops the refresh spinner, leaving the shown orders unchanged.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class OrderErrorWithLoginListener implements Response.ErrorListener {

    final OrderActivity orderActivity;

    OrderErrorWithLoginListener(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        orderActivity.loadingDialog.dismiss();
        orderActivity.refreshLayout.setRefreshing(false);
    }
}
