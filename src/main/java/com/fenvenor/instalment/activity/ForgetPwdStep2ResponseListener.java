/*
 * Handles the server's reply to the verification-code check. The JSON text is parsed into a user
 * bean, and on a success code the flow moves to the third reset step with the phone number, type
 * and entered code. Other codes show the server's error message as a toast.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class ForgetPwdStep2ResponseListener implements Response.Listener<String> {

    final ForgetPwdStep2Activity activity;

    ForgetPwdStep2ResponseListener(ForgetPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleCheckCodeResponse(response);
    }

    public void handleCheckCodeResponse(String response){
        CommonUtils.logDebug(response);
        UserBean user = JsonUtils.fromJson(response,UserBean.class);
        // When parsing yields null, nothing further happens.
        if(user!=null){
            if(200 == user.getHeads().getCode()){
                Intent forgetPwd3 = new Intent(activity.activity,ForgetPwdStep3Activity.class);
                forgetPwd3.putExtra("mobile",activity.mobile);
                forgetPwd3.putExtra("type",activity.type);
                forgetPwd3.putExtra("verCode",activity.code);
                activity.startActivity(forgetPwd3);
            }else{
                CommonUtils.showToast(activity.activity,user.getHeads().getErrorMsg());
            }
        }
    }
}
