/*
 * Turns the reply to a credit-authorization callback request into one of two outcomes on
 * RaiseLimitsActivity: the credit flow starts, or the authorize button becomes clickable again.
 * onResponse casts the raw reply and passes it to handleCallbackResponse. That method reads
 * heads.code and, on success, the body's sign and param.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.util.CommonUtils;

import org.json.JSONObject;

class ZhimaCallbackResponseListener implements Response.Listener {
   final RaiseLimitsActivity activity;
   
   ZhimaCallbackResponseListener(RaiseLimitsActivity activity) {
      this.activity = activity;
      
   }
   
   /**
    * This is a raw listener, so the reply arrives as Object. Anything but a JSONObject throws
    * ClassCastException here, outside the try block below.
    */
   public void onResponse(Object onResponse) {
      handleCallbackResponse((JSONObject) onResponse);
      
   }
   
   /**
    * On code 200 the button stays unclickable while the credit flow started with sign and param
    * runs.
    */
   public void handleCallbackResponse(JSONObject response) {
      // A missing key or a wrong type throws JSONException, which lands in the catch and makes the
      // button clickable again.
      try {
         JSONObject heads = response.getJSONObject("heads");
         int code = heads.getInt("code");
         if (code == 200) {
            JSONObject body = response.getJSONObject("body");
            String sign = body.getString("sign");
            String params = body.getString("param");
            // param goes first and sign second, matching startCreditAuth's parameter order.
            activity.startCreditAuth(params, sign);
         } else {
            activity.authorizeButton.setClickable(true);
         }
      } catch (Exception e) {
         e.printStackTrace();
         activity.authorizeButton.setClickable(true);
      }
      // Logged on every path, after the outcome is handled.
      CommonUtils.logDebug(response.toString());
      
   }
}
