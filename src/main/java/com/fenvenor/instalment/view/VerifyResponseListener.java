/*
 * Handles the server reply to an image-code check sent by ImageCodeDialog.submit, parsing it as a
 * UserBean and acting on its header code.
 */
package com.fenvenor.instalment.view;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class VerifyResponseListener implements Response.Listener<String> {
     final ImageCodeDialog owner;
    
     VerifyResponseListener(ImageCodeDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }
    
    public void parseResponse(String response) {
        CommonUtils.logDebug(response);
        UserBean user = JsonUtils.fromJson(response, UserBean.class);
        // If fromJson returns null, the reply is ignored with no message.
        if (user != null) {
            if (200 == user.getHeads().getCode()) {
                owner.listener.onConfirm();
            } else if(1002 == user.getHeads().getCode()){
                owner.loadCode();
                CommonUtils.showToast(owner.activity, user.getHeads().getMessage());
            }
            else {
                CommonUtils.showToast(owner.activity, user.getHeads().getMessage());
                
            }
        }
    }

}
