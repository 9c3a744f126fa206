/*
 * Dialog button handler for RealNameAuthenticationActivity that closes the dialog and does nothing
 * else, whichever button was pressed.
 */
package com.fenvenor.instalment.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
   final RealNameAuthenticationActivity activity;
   
   DismissClickListener(RealNameAuthenticationActivity activity) {
      this.activity = activity;
      
   }
   
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      
   }
}
