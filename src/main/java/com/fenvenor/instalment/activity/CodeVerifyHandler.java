package com.fenvenor.instalment.activity;

import android.os.Handler;
import android.os.Message;

class CodeVerifyHandler extends Handler {
   final RealNameAuthenticationActivity activity;
   
   CodeVerifyHandler(RealNameAuthenticationActivity activity) {
      this.activity = activity;
      
   }
   
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only what == 1 starts a lookup. It uses lookupPrefix as it stands when the message is
      // handled, not when it was sent.
      if (msg.what == 1) {
         activity.verifyBankCode(activity.lookupPrefix);
      }
   }
}
