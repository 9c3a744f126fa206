/*
 * Handles the pay-result reply for SelPayTypeActivity. It closes the progress dialog, parses the
 * JSON into a PayBean and, on head code 200, opens OrderActivity when the body result equals the
 * success text, or otherwise toasts that text. Other head codes toast the head message.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PayBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class PayResultResponseListener implements Response.Listener {
    final SelPayTypeActivity activity;
    PayResultResponseListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handlePayResultResponse((String) response);
    }

    public void handlePayResultResponse(String result) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(result);
        PayBean bean = JsonUtils.fromJson(result, PayBean.class);
        // When fromJson yields null, nothing further happens and the user sees no message,
        // although the dialog is already closed.
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                String payMsg = bean.getBody().getResult();
                if (payMsg != null) {
                    // Only an exact match on the success string counts as paid, and any other
                    // non-null result is shown to the user as it is. A null result is silently
                    // ignored.
                    if ("支付成功".equals(payMsg)) {
                        MobclickAgent.onEvent(activity.self, "PAY_NORMAL_PAY_SUCCESS");
                        Intent intent = new Intent(activity.self, OrderActivity.class);
                        activity.startActivity(intent);
                    } else {
                        CommonUtils.showToast(activity.self, payMsg);
                    }
                }
            } else {
                CommonUtils.showToast(activity.self, bean.getHeads().getMessage());
            }
        }
    }
}
