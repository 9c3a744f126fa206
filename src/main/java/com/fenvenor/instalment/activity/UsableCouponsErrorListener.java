/*
 * Volley error listener for the usable-coupons request, which reaches CouponActivity through its
 * one field.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Only logs and closes the progress dialog; the coupon views keep their current state.
 */
class UsableCouponsErrorListener implements Response.ErrorListener {

    final CouponActivity activity;

    UsableCouponsErrorListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.progressDialog.dismiss();
    }
}
