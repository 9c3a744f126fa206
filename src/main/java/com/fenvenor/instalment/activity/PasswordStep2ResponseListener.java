/*
 * Takes the reply of PasswordStep2Activity and parses it as a UserBean. On code 200 it logs an
 * analytics event chosen by type and opens PasswordStep3Activity; other codes toast the header's
 * errorMsg. The step-2 screen is not finished here, so back from step 3 returns to it.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the server reply to the step-2 password request and moves on to step 3 on success.
 */
class PasswordStep2ResponseListener implements Response.Listener {
    final PasswordStep2Activity activity;

    PasswordStep2ResponseListener(PasswordStep2Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The untyped Listener delivers an Object, cast here to the String body.
        handlePasswordResult((String)response);
    }

    public void handlePasswordResult(String response) {
        CommonUtils.logDebug(response);
        // The reply is parsed first but checked later, so the reset below runs whatever fromJson
        // returns.
        UserBean result = JsonUtils.fromJson(response, UserBean.class);
        // The button and progress dialog are reset before the result is checked. A null result or
        // an error code still leaves the button clickable.
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        // A null result updates nothing further and shows no message.
        if(result != null){
            if(200 == result.getHeads().getCode()){
                // Type "1" logs one analytics event. Every other type, including null, logs the
                // pay-password event.
                if("1".equals(activity.type)){
                    MobclickAgent.onEvent(activity.activity, "MODIFY_PWD_SUCCESS");
                }else{
                    MobclickAgent.onEvent(activity.activity, "MODIFY_PAY_PWD_SUCCESS");
                }
                Intent intent = new Intent(activity.activity, PasswordStep3Activity.class);
                // The same type is passed on so that step 3 follows the same branch.
                intent.putExtra("type", activity.type);
                // Started from the step-2 activity itself, so the new screen sits on top of it.
                activity.startActivity(intent);
            }else{
                CommonUtils.showToast(activity.activity, result.getHeads().getErrorMsg());
            }
        }
    }
}
