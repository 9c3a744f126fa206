/*
 * Enables the send-code button only while the reserved phone field holds a valid mobile number and
 * no SMS countdown is running; otherwise it disables the button and greys its text. After every
 * edit, the trimmed text is also copied into reservePhone.
 */
package com.fenvenor.instalment.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class PhoneTextWatcher implements TextWatcher {
   final RealNameAuthenticationActivity activity;
   
   PhoneTextWatcher(RealNameAuthenticationActivity realNameAuthenticationActivity) {
      this.activity = realNameAuthenticationActivity;
      
   }
   
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
   }
   
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
   }
   
   public void afterTextChanged(Editable editable) {
      activity.reservePhone = activity.phoneInput.getText().toString().trim();
      // The pattern needs exactly 11 digits starting with 1. "13800138000" passes, but the
      // ten-digit "1380013800" and "+8613800138000" do not.
      if (activity.reservePhone.matches("^[1][0-9]{10}$") && !activity.countingDown) {
         activity.sendCodeButton.setClickable(true);
         activity.sendCodeButton.setEnabled(true);
         activity.sendCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
      } else {
         activity.sendCodeButton.setClickable(false);
         activity.sendCodeButton.setEnabled(false);
         activity.sendCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.line_ee));
      }
   }
}
