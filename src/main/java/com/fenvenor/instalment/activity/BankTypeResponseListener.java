/*
 * Applies the reply to a bank lookup by card prefix. On code 200 it stores the bank code on
 * RealNameAuthenticationActivity, shows the bank name and clears the select prompt. On any other
 * code it clears the code and label, restores the prompt text and toasts the server message. A
 * failed parse leaves everything unchanged.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.BankTypeBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class BankTypeResponseListener implements Response.Listener {
   final RealNameAuthenticationActivity activity;
   
   BankTypeResponseListener(RealNameAuthenticationActivity activity) {
      this.activity = activity;
      
   }
   
   public void onResponse(Object onResponse) {
      handleBankTypeResponse((String) onResponse);
      
   }
   
   public void handleBankTypeResponse(String response) {
      CommonUtils.logDebug(response);
      BankTypeBean bean = JsonUtils.fromJson(response, BankTypeBean.class);
      if (bean != null) {
         if (200 == bean.getHeads().getCode()) {
            String bankName = bean.getBody().getData().getBankName();
            activity.bankCode = bean.getBody().getData().getBankCode();
            activity.bankLabel.setText(bankName);
            activity.selectBankText.setText("");
         } else {
            // Clearing bankCode keeps a bank from an earlier successful lookup from staying set
            // after a failed one.
            activity.bankCode = "";
            activity.bankLabel.setText("");
            activity.selectBankText.setText("选择开户行");
            CommonUtils.showToast(activity.activity, bean.getHeads().getMessage());
         }
      }
   }
}
