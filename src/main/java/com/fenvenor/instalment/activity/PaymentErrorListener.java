/*
 * Volley error callback for PaymentConfirmActivity requests. It closes the progress dialog so the
 * screen does not stay blocked, and logs the error text.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class PaymentErrorListener implements Response.ErrorListener {
   final PaymentConfirmActivity activity;
   
   PaymentErrorListener(PaymentConfirmActivity activity) {
      this.activity = activity;
      
   }
   
   public void onErrorResponse(VolleyError error) {
      activity.progressDialog.dismiss();
      CommonUtils.logDebug(error.toString());
      
   }
}
