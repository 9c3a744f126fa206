/*
 * Volley error callback for a request of PaymentConfirmActivity; each failure is logged with the
 * text error in front.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PaymentConfirmLogErrorListener implements Response.ErrorListener {
   final PaymentConfirmActivity activity;
   
   PaymentConfirmLogErrorListener(PaymentConfirmActivity activity) {
      this.activity = activity;
      
   }
   
   /**
    * A failed request is only logged; nothing on screen changes and no retry is made.
    */
   public void onErrorResponse(VolleyError error) {
      // No space follows the prefix, so the line reads like errorcom.android.volley.TimeoutError.
      CommonUtils.logDebug("error" + error.toString());
      
   }
}
