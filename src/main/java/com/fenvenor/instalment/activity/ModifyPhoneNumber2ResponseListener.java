/*
 * Handles the reply to the code check on the second phone-change screen. It parses the reply into
 * UserBean. On head code 200 it sets counting and opens ModifyPhoneNumber3Activity; otherwise it
 * shows the server's error message as a toast.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class ModifyPhoneNumber2ResponseListener implements Response.Listener<String> {

    final ModifyPhoneNumber2Activity modifyPhoneNumber2Activity;

    ModifyPhoneNumber2ResponseListener(ModifyPhoneNumber2Activity modifyPhoneNumber2Activity) {
        this.modifyPhoneNumber2Activity = modifyPhoneNumber2Activity;
    }

    @Override
    public void onResponse(String response) {
        handleModifyResponse(response);
    }

    /**
     * 处理修改手机号服务端响应
     *
     * @param response 服务端json数据
     */
    public void handleModifyResponse(String response) {
        CommonUtils.logDebug(response);
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        // The button and dialog are restored before the null check, so even an unparseable reply
        // leaves the screen ready for another try.
        modifyPhoneNumber2Activity.nextButton.setClickable(true);
        modifyPhoneNumber2Activity.progressDialog.dismiss();
        if (userBean != null) {
            if (200 == userBean.getHeads().getCode()) {
                Intent intent = new Intent(modifyPhoneNumber2Activity.activity, ModifyPhoneNumber3Activity.class);
                // Set on the activity before leaving it; no extras are passed to the next screen.
                modifyPhoneNumber2Activity.counting = true;
                modifyPhoneNumber2Activity.startActivity(intent);
            } else {
                CommonUtils.showToast(modifyPhoneNumber2Activity.activity, userBean.getHeads().getErrorMsg());
            }
        }
    }
}
