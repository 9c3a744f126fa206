/*
 * Volley error listener for a request made by RaiseLimitsActivity. It makes the authorize button
 * clickable again and logs the error message when there is one.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ZhimaCallbackErrorListener implements Response.ErrorListener {
   final RaiseLimitsActivity activity;
   
   ZhimaCallbackErrorListener(RaiseLimitsActivity activity) {
      this.activity = activity;
      
   }
   
   public void onErrorResponse(VolleyError error) {
      // Re-enabled first so the user can retry after any network error. getMessage may be null,
      // hence the guard.
      activity.authorizeButton.setClickable(true);
      // No toast is shown, so the user sees only the button become clickable again.
      if ((error != null) && (error.getMessage() != null)) {
         CommonUtils.logDebug(error.getMessage());
      }
   }
}
