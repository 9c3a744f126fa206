/*
 * Countdown for the SMS code button on RealNameAuthenticationActivity. Each tick shows the
 * remaining whole seconds. onFinish clears countingDown, re-enables the button and shows the
 * resend text in red.
 */
package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.fenvenor.instalment.R;

class SmsCountDownTimer extends CountDownTimer {
   final RealNameAuthenticationActivity activity;
   
   SmsCountDownTimer(RealNameAuthenticationActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
      
   }
   
   public void onTick(long millisUntilFinished) {
      // Integer division truncates, so 59,800 ms left shows as "59S".
      activity.sendCodeButton.setText(millisUntilFinished / 1000L + "S");
      
   }
   
   public void onFinish() {
      activity.countingDown = false;
      activity.sendCodeButton.setEnabled(true);
      activity.sendCodeButton.setText("重新发送");
      activity.sendCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
      
   }
}
