/*
 * Handles the server's reply to the password reset. The button and dialog are restored before the
 * reply is checked, so they recover whether parsing succeeds or not. A success code closes this
 * screen and opens the final step with the type, and other codes toast the server's error.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class ForgetPwdStep3ResponseListener implements Response.Listener<String> {

    final ForgetPwdStep3Activity activity;

    ForgetPwdStep3ResponseListener(ForgetPwdStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResetResponse(response);
    }

    public void handleResetResponse(String response){
        CommonUtils.logDebug(response);
        UserBean user = JsonUtils.fromJson(response,UserBean.class);
        activity.okButton.setClickable(true);
        activity.progressDialog.dismiss();
        if(user!=null){
            if(200 == user.getHeads().getCode()){
                // Finishing first keeps this step off the back stack once the final step opens.
                activity.activity.finish();
                Intent forget4 = new Intent(activity.activity,ForgetPwdStep4Activity.class);
                forget4.putExtra("type",activity.type);
                activity.startActivity(forget4);
            }else{
                CommonUtils.showToast(activity.activity,user.getHeads().getErrorMsg());
            }
        }

    }
}
