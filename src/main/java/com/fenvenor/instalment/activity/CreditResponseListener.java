/*
 * Turns the user credit reply to PaymentConfirmActivity's request into navigation. On a parsed
 * reply with code 200 it opens BillsActivity, passing the mobile number, type "1" and both
 * authorization flags as extras. Any other reply is dropped without a message.
 */
package com.fenvenor.instalment.activity;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserCreditBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class CreditResponseListener implements Response.Listener {
   final PaymentConfirmActivity activity;
   /**
    * Context used both to build and to start the intent, held apart from the activity.
    */
   final Context context;
   
   CreditResponseListener(PaymentConfirmActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
      
   }
   
   public void onResponse(Object onResponse) {
      handleCreditResponse((String) onResponse);
      
   }
   
   public void handleCreditResponse(String response) {
      CommonUtils.logDebug("response" + response);
      UserCreditBean userCreditBean = JsonUtils.fromJson(response, UserCreditBean.class);
      // The null check runs first, so a failed parse never reaches getHeads.
      if ((userCreditBean != null) && (200 == userCreditBean.getHeads().getCode())) {
         UserCreditBean.Body.Data data = userCreditBean.getBody().getData();
         String mobile = data.getMobile();
         boolean isAuthorization = data.isAuthorization();
         boolean isRealnameApprove = data.isRealnameApprove();
         Intent intent = new Intent(context, BillsActivity.class);
         intent.putExtra("mobile", mobile);
         intent.putExtra("type", "1");
         intent.putExtra("isAuthorization", isAuthorization);
         intent.putExtra("isRealnameApprove", isRealnameApprove);
         context.startActivity(intent);
         
      }
   }
}
