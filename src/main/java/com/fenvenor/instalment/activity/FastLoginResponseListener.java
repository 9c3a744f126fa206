/*
 * Handles the code-login reply of LoginActivity. Once the form is restored, the JSON is parsed as
 * a UserBean. Code 200 saves the token in CartPrefs under "token", sends an analytics event and
 * leaves the login screen, either to MainActivity on the stored tab or back to the caller with
 * RESULT_OK. A null bean does nothing further.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the reply to a code login.
 */
class FastLoginResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    FastLoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Volley delivers responses on the main thread, so the handler can touch views directly.
        handleCodeLoginResponse(response);
    }

    public void handleCodeLoginResponse(String response) {
        // The dialog and button are restored first, so the form stays usable whatever the reply.
        activity.progressDialog.dismiss();
        activity.fastLoginButton.setEnabled(true);
        CommonUtils.logDebug(response);
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        if (userBean != null) {
            if(userBean.getHeads().getCode() == 200){
                // The token is saved before the screen finishes.
                CartPrefs.setString(activity.self,"token",userBean.getBody().getToken());
                // A userFlag of 1 is reported as a registration event; any other value is reported
                // as a login event.
                if(1 == userBean.getBody().getUserFlag()){
                    MobclickAgent.onEvent(activity.self, "REGISTER_SUCCESS");
                }else{
                    MobclickAgent.onEvent(activity.self, "LOGIN_SUCCESS");
                }
                // When tabIndex is -1, the result goes back to the caller. Otherwise MainActivity
                // opens on that tab.
                if(activity.tabIndex != -1){
                    // For example, a tabIndex of 2 starts MainActivity with extra index 2; finish
                    // then removes the login screen, so back does not return to it.
                    Intent intent = new Intent(activity.self, MainActivity.class);
                    intent.putExtra("index", activity.tabIndex);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    // RESULT_OK is set before finish so the caller sees it in onActivityResult.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }else{
                // A failure code is shown as the server's error message.
                CommonUtils.showToast(activity.self,userBean.getHeads().getErrorMsg());
            }
        }
    }
}
