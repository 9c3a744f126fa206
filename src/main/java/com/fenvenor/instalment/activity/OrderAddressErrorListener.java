/*
 * Handles a failed address-list request for OrderAddressActivity: it dismisses the activity's
 * progress dialog so the screen is not left blocked, then logs the error text.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class OrderAddressErrorListener implements Response.ErrorListener {

    final OrderAddressActivity activity;

    OrderAddressErrorListener(OrderAddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(volleyError.toString());
    }
}
