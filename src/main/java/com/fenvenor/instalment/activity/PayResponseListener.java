/*
 * Handles the reply to a repayment request from PaymentConfirmActivity. The progress dialog closes
 * on every reply. A code-200 reply whose result equals the fixed success text reports a
 * BILL_REPAY_SUCCESS analytics event and reloads the payment info; any other non-null result is
 * toasted. A non-200 code toasts the server message. A null result or a failed parse shows
 * nothing.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PayBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class PayResponseListener implements Response.Listener {
   final PaymentConfirmActivity activity;
   
   PayResponseListener(PaymentConfirmActivity activity) {
      this.activity = activity;
      
   }
   
   public void onResponse(Object response) {
      handlePayResponse((String) response);
      
   }
   
   public void handlePayResponse(String response) {
      activity.progressDialog.dismiss();
      CommonUtils.logDebug(response);
      PayBean payBean = JsonUtils.fromJson(response, PayBean.class);
      if (payBean != null) {
         if (200 == payBean.getHeads().getCode()) {
            String result = payBean.getBody().getResult();
            if (result != null) {
               if ("支付成功".equals(result)) {
                  MobclickAgent.onEvent(activity.activity, "BILL_REPAY_SUCCESS");
                  activity.loadPaymentInfo(activity.activity);
               } else {
                  CommonUtils.showToast(activity.activity, result);
               }
            }
         } else {
            CommonUtils.showToast(activity.activity, payBean.getHeads().getMessage());
         }
      }
   }
}
