package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * A failed default-address request is only logged. No dialog or layout is touched.
 */
class OrderConfirmAddressErrorListener implements Response.ErrorListener {

    final OrderConfirmActivity activity;

    OrderConfirmAddressErrorListener(OrderConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
    }
}
