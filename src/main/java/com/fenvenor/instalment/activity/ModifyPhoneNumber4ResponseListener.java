/*
 * Handles the reply to the final phone-change request. It parses the reply into UserBean. On head
 * code 200 it records a MODIFY_MOBILE_SUCCESS analytics event and opens ModifyPhoneNumber5Activity
 * with the activity's mobile; any other code shows the server message as a toast.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class ModifyPhoneNumber4ResponseListener implements Response.Listener<String> {

    final ModifyPhoneNumber4Activity modifyPhoneNumber4Activity;

    ModifyPhoneNumber4ResponseListener(ModifyPhoneNumber4Activity modifyPhoneNumber4Activity) {
        this.modifyPhoneNumber4Activity = modifyPhoneNumber4Activity;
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
        // Restored before the null check, so the user can retry even when the reply cannot be
        // parsed.
        modifyPhoneNumber4Activity.nextButton.setClickable(true);
        modifyPhoneNumber4Activity.progressDialog.dismiss();
        if (userBean != null) {
            if (200 == userBean.getHeads().getCode()) {
                // Sent through the Umeng MobclickAgent only on success, before the next screen
                // starts.
                MobclickAgent.onEvent(modifyPhoneNumber4Activity.activity, "MODIFY_MOBILE_SUCCESS");
                Intent intent = new Intent(modifyPhoneNumber4Activity.activity, ModifyPhoneNumber5Activity.class);
                intent.putExtra("mobile", modifyPhoneNumber4Activity.mobile);
                modifyPhoneNumber4Activity.startActivity(intent);
            } else {
                CommonUtils.showToast(modifyPhoneNumber4Activity.activity, userBean.getHeads().getErrorMsg());
            }
        }
    }
}
