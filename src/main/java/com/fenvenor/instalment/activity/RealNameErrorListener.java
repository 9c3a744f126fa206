/*
 * Volley error callback for RealNameAuthenticationActivity requests. It only logs the error
 * message, and skips the log when the error or its message is null.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class RealNameErrorListener implements Response.ErrorListener {
   final RealNameAuthenticationActivity activity;
   
   RealNameErrorListener(RealNameAuthenticationActivity activity) {
      this.activity = activity;
      
   }
   
   public void onErrorResponse(VolleyError error) {
      if ((error != null) && (error.getMessage() != null)) {
         CommonUtils.logDebug(error.getMessage());
      }
   }
}
