/*
 * Volley error callback for the bank lookup in RealNameAuthenticationActivity. It only logs the
 * error and leaves the bank label, prompt and code as they were.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class BankTypeErrorListener implements Response.ErrorListener {
   final RealNameAuthenticationActivity activity;
   
   BankTypeErrorListener(RealNameAuthenticationActivity activity) {
      this.activity = activity;
      
   }
   
   public void onErrorResponse(VolleyError error) {
      CommonUtils.logDebug(error.toString());
      
   }
}
