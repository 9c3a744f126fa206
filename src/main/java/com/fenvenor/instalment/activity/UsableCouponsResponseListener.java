/*
 * Volley listener for the usable-coupons reply. handleCouponResponse logs the JSON, closes
 * CouponActivity's progress dialog and parses the reply into CouponListBean. On code 200 it swaps
 * the activity's coupon lists and shows either the list or the empty layout. It writes straight
 * into CouponActivity's fields, so the list and the layouts there must already be set up.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.CouponExpandableAdapter;
import com.fenvenor.instalment.bean.CouponListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class UsableCouponsResponseListener implements Response.Listener<String> {

    final CouponActivity activity;

    UsableCouponsResponseListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleCouponResponse(s);
    }

    public void handleCouponResponse(String s) {
        CommonUtils.logDebug(s);
        // The progress dialog closes before parsing, so it closes even when the reply cannot be
        // parsed.
        activity.progressDialog.dismiss();
        CouponListBean couponListBean = JsonUtils.fromJson(s, CouponListBean.class);
        // A null bean, which is what a failed parse gives, leaves both layouts as they were.
        if (couponListBean != null) {
            if (200 == couponListBean.getHeads().getCode()) {
                // coupons is cleared and the reply data is stored as usableCoupons, so only
                // that list feeds the adapter.
                activity.coupons = null;
                activity.usableCoupons = couponListBean.getBody().getData();
                if (activity.usableCoupons != null && activity.usableCoupons.size() > 0) {
                    // A new adapter is built for each reply and handed tempPosition unchanged, so
                    // the list always reflects the latest data.
                    activity.usableAdapter = new CouponExpandableAdapter(activity.activity,
                            activity.usableCoupons, true, activity.tempPosition);
                    activity.couponList.setAdapter(activity.usableAdapter);
                    activity.couponLayout.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    // With no coupons the empty layout is shown, and the server's errorMsg is
                    // still toasted even though the code was 200.
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.couponLayout.setVisibility(View.GONE);
                    CommonUtils.showToast(activity.activity,
                            couponListBean.getHeads().getErrorMsg());
                }
            } else {
                // A non-200 code leaves the lists and layouts untouched and only toasts errorMsg.
                CommonUtils.showToast(activity.activity, couponListBean.getHeads().getErrorMsg());
            }
        }
    }
}
