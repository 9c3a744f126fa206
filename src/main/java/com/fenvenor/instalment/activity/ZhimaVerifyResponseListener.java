/*
 * Handles the server's JSON reply that follows the authorization callback in RaiseLimitsActivity.
 * Code 200 reports a ZHIMA_VERIFY_SUCCESS event, shows success and finishes with RESULT_OK. Any
 * other code shows the heads errorMsg, or a default failure text when that is empty, and finishes
 * with RESULT_CANCELED. An exception only re-enables authorizeButton and leaves the activity open.
 * The reply is logged after either path.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class ZhimaVerifyResponseListener implements Response.Listener {
   final RaiseLimitsActivity activity;
   
   ZhimaVerifyResponseListener(RaiseLimitsActivity activity) {
      this.activity = activity;
      
   }
   
   public void onResponse(Object onResponse) {
      handleZhimaResult((JSONObject) onResponse);
      
   }
   
   public void handleZhimaResult(JSONObject response) {
      try {
         JSONObject jsonHeads = response.getJSONObject("heads");
         int code = jsonHeads.getInt("code");
         if (jsonHeads != null && code == 200) {
            MobclickAgent.onEvent(activity, "ZHIMA_VERIFY_SUCCESS");
            activity.showResult("授权成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
         } else {
            // getString throws when errorMsg is absent. That skips finish and goes to the catch
            // below, which leaves the activity open with the button clickable.
            String errorMsg = jsonHeads.getString("errorMsg");
            if (TextUtils.isEmpty(errorMsg)) {
               activity.showResult("授权失败");
            } else {
               activity.showResult(errorMsg);
            }
            activity.authorizeButton.setClickable(true);
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            
         }
      } catch (Exception e) {
         e.printStackTrace();
         activity.authorizeButton.setClickable(true);
      }
      CommonUtils.logDebug(response.toString());
      
   }
}
