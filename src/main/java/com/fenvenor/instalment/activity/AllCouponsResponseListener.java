/*
 * Turns the coupon-list reply of CouponActivity into screen state. The JSON is parsed as a
 * CouponListBean, and on code 200 its data list replaces activity.coupons and decides between a
 * new CouponExpandableAdapter with the coupon layout shown and the empty layout. Other codes only
 * toast the header's errorMsg.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.CouponExpandableAdapter;
import com.fenvenor.instalment.bean.CouponListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class AllCouponsResponseListener implements Response.Listener {
    final CouponActivity activity;
    AllCouponsResponseListener(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The untyped Listener hands over an Object; the cast assumes a String body.
        handleCouponList((String) response);
    }

    public void handleCouponList(String response) {
        CommonUtils.logDebug(response);
        // The progress dialog closes before parsing, so it closes whatever the response holds.
        activity.progressDialog.dismiss();
        CouponListBean bean = JsonUtils.fromJson(response, CouponListBean.class);
        // A null bean changes no layout and shows no message; only the closed dialog remains.
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                // The list and the adapter are rebuilt from scratch on every response. Nothing
                // from an earlier load is merged.
                activity.coupons = null;
                activity.coupons = bean.getBody().getData();
                // One coupon is enough to show the list; a null list and an empty list take the
                // same empty branch.
                if ( activity.coupons != null && activity.coupons.size() > 0) {
                    activity.adapter = new CouponExpandableAdapter(activity.activity, activity.coupons);
                    activity.couponList.setAdapter(activity.adapter);
                    activity.couponLayout.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    // A code-200 reply with a missing or empty list shows the empty layout and
                    // still toasts the header's error message.
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.couponLayout.setVisibility(View.GONE);
                    CommonUtils.showToast(activity.activity, bean.getHeads().getErrorMsg());
                }
            } else {
                // The earlier adapter and layout visibility are kept on this path.
                CommonUtils.showToast(activity.activity, bean.getHeads().getErrorMsg());
            }
        }
    }
}
