/*
 * Shows a long-duration toast of the stored message in RaiseLimitsActivity when run.
 */
package com.fenvenor.instalment.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
   final RaiseLimitsActivity activity;
   final String message;
   
   ToastRunnable(RaiseLimitsActivity activity, String message) {
      this.activity = activity;
      this.message = message;
      
   }
   
   public void run() {
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
      
   }
}
