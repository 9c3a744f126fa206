package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Network failure on the order detail: closes the loading dialog and logs it, and the screen keeps
 * its earlier content.
 */
class OrderDetailErrorListener implements Response.ErrorListener {

    final OrderDetailActivity activity;

    OrderDetailErrorListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.loadingDialog.dismiss();
    }

}
