/*
 * Handles the Alipay parameter reply for SelPayTypeActivity. The JSON becomes a PayBean, code 200
 * hands its sign to an AlipayRunnable started on a new thread, and any other code toasts the
 * header's message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PayBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class AlipayParamResponseListener implements Response.Listener {
    final SelPayTypeActivity activity;
    AlipayParamResponseListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The untyped Listener delivers an Object, cast here to the String body.
        handlePayResponse((String) response);
    }

    public void handlePayResponse(String result) {
        // The dialog closes before parsing, so it also goes away on a failure code or a reply that
        // does not parse.
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(result);
        PayBean payBean = JsonUtils.fromJson(result, PayBean.class);
        // A null PayBean ends the flow with no message.
        if (payBean != null) {
            if (200 == payBean.getHeads().getCode()) {
                // The body's sign is the order string handed to the Alipay SDK; a null sign ends
                // the flow silently.
                String sign = payBean.getBody().getSign();
                if (sign != null) {
                    AlipayRunnable runnable = new AlipayRunnable(this, sign);
                    // PayTask.pay blocks, so it runs on a new thread rather than on the Volley
                    // callback thread.
                    Thread payThread = new Thread(runnable);
                    payThread.start();
                }
            } else {
                CommonUtils.showToast(activity.self, payBean.getHeads().getMessage());
            }
        }
    }
}
