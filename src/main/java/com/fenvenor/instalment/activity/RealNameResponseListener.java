/*
 * Receives the JSONObject reply to a real-name request and writes it to the debug log. Apart from
 * reading heads.code, it changes no state of RealNameAuthenticationActivity.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.util.CommonUtils;

import org.json.JSONObject;

class RealNameResponseListener implements Response.Listener {
   final RealNameAuthenticationActivity activity;
   
   RealNameResponseListener(RealNameAuthenticationActivity activity) {
      this.activity = activity;
      
   }
   
   public void onResponse(Object onResponse) {
      handleRealNameResponse((JSONObject) onResponse);
      
   }
   
   public void handleRealNameResponse(JSONObject response) {
      try {
         // the response code is read but not acted on
         JSONObject jsonHeads = response.getJSONObject("heads");
         jsonHeads.getInt("code");
      } catch (Exception e) {
         e.printStackTrace();
         
      }
      CommonUtils.logDebug(response.toString());
   }
}
