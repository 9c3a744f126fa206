/*
 * Handles the pay-type query for SelPayTypeActivity. On head code 200 with data, it stores the
 * payable, coupon and minimum-instalment amounts on the activity, shows the first two, then chains
 * the user-account request; on other codes it toasts the head message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.SelPayTypeBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class SelPayTypeResponseListener implements Response.Listener {
    final SelPayTypeActivity activity;
    SelPayTypeResponseListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSelPayTypeResponse((String) response);
    }

    public void handleSelPayTypeResponse(String result) {
        CommonUtils.logDebug(result);
        SelPayTypeBean typeBean = JsonUtils.fromJson(result, SelPayTypeBean.class);
        if (typeBean != null) {
            if (200 == typeBean.getHeads().getCode()) {
                SelPayTypeBean.Body.Data data = typeBean.getBody().getData();
                if (data != null) {
                    activity.orderMoney = data.getDealWithAmount();
                    activity.couponMoney = data.getCouponAmount();
                    activity.minPayAmount = data.getMinInstalmentAmount();
                    activity.totalMoneyView.setText(CommonUtils.formatCentsWithSymbol(activity.orderMoney));
                    // The coupon amount is formatted without a symbol and wrapped in the fixed
                    // text, unlike the total above, which carries a currency symbol.
                    activity.couponMoneyView.setText("现金券已免" + CommonUtils.formatCents(activity.couponMoney) + "元");
                    // The account request is made only after a 200 reply with data, so a null data
                    // block or an error code leaves the account unfetched. The progress dialog is
                    // not closed here; the user-account listeners close it.
                    activity.requestUserAccount();
                }
            } else {
                CommonUtils.showToast(activity.self, typeBean.getHeads().getMessage());
            }
        }
    }
}
