/*
 * Receives the outcome of the credit authorization SDK for RaiseLimitsActivity. A completed flow
 * with both sign and params non-empty goes on to sendZhimaCallback. A missing value, an error or a
 * cancel each shows a result message and makes authorizeButton clickable again so the user can
 * retry.
 */
package com.fenvenor.instalment.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.fenvenor.instalment.util.CommonUtils;

class CreditAuthListener implements ICreditListener {
   final RaiseLimitsActivity activity;
   
   CreditAuthListener(RaiseLimitsActivity activity) {
      this.activity = activity;
      
   }
   
   public void onComplete(Bundle bundle) {
      if (bundle != null) {
         String sign = bundle.getString("sign");
         String params = bundle.getString("params");
         // A bundle that lacks either value is handled like a cancelled authorization.
         if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(params)) {
            activity.authorizeButton.setClickable(true);
            activity.showResult("您取消授权了");
         } else {
            activity.sendZhimaCallback(params, sign);
         }
         
         // Every bundle entry is logged after the branch, whichever way it went. Bundle.getString
         // returns null for entries that are not strings.
         for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            CommonUtils.logDebug(key + " = " + value);
         }
      }
      
   }
   
   public void onError(Bundle bundle) {
      activity.showResult("授权错误");
      activity.authorizeButton.setClickable(true);
      CommonUtils.logDebug("DemoPresenterImpl.doCreditAuthRequest.onError.");
      
   }
   
   public void onCancel() {
      activity.showResult("授权失败");
      activity.authorizeButton.setClickable(true);
      CommonUtils.logDebug("DemoPresenterImpl.doCreditAuthRequest.onCancel.");
      
   }
}
