/*
 * Volley error callback for the coupon-list request of CouponActivity; it logs the failure and
 * dismisses progressDialog, leaving the coupon and empty layouts as they were.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class AllCouponsErrorListener implements Response.ErrorListener {
    final CouponActivity activity;
    AllCouponsErrorListener(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        activity.progressDialog.dismiss();
    }
}
