/*
 * Dialog button handler that opens the system Settings screen from RealNameAuthenticationActivity
 * and then dismisses the dialog. The dialog stays up until startActivity has been called with the
 * settings intent.
 */
package com.fenvenor.instalment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
   final RealNameAuthenticationActivity activity;
   
   OpenSettingsClickListener(RealNameAuthenticationActivity realNameAuthenticationActivity) {
      this.activity = realNameAuthenticationActivity;
      
   }
   
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      activity.startActivity(intent);
      dialog.dismiss();
      
   }
}
