/*
 * Watches the bank card number field and schedules a bank lookup through the handler once six
 * digits are present. Each edit strips spaces into bankCardCode. Removing any pending message 1
 * before sending a new one with a 500 ms delay debounces the lookup, so quick typing yields one
 * lookup for the latest prefix.
 */
package com.fenvenor.instalment.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

class BinTextWatcher implements TextWatcher {
   final RealNameAuthenticationActivity activity;
   final Handler handler;
   
   BinTextWatcher(RealNameAuthenticationActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   
   }
   
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
   }
   
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      // replaceAll also removes spaces inside the number, so "6222 02" counts as the six digits
      // "622202".
      activity.bankCardCode = charSequence.toString().trim().replaceAll(" ", "");
      // look up the bank once the first six digits are known
      if (activity.bankCardCode.length() == 6) {
         activity.lookupPrefix = activity.bankCardCode;
         handler.removeMessages(1);
         handler.sendEmptyMessageDelayed(1, 500);
      } else {
         if (activity.bankCardCode.length() > 6) {
            String prefix = activity.bankCardCode.substring(0, 6);
            // Beyond six digits, a lookup is sent only when the prefix changes. lookupPrefix must
            // be non-null here.
            if (!activity.lookupPrefix.equals(prefix)) {
               activity.lookupPrefix = prefix;
               handler.removeMessages(1);
               handler.sendEmptyMessageDelayed(1, 500);
            }
         } else {
            // Under six digits the bank label is cleared and the prompt restored, but bankCode and
            // lookupPrefix keep their values.
            activity.bankLabel.setText("");
            activity.selectBankText.setText("选择开户行");
         }
      }
   }
   
   public void afterTextChanged(Editable editable) {
   }
}
