/*
 * Handles the password-login reply of LoginActivity. The JSON is parsed as a UserBean, and code
 * 200 reports a login event, stores the token in CartPrefs under "token" and leaves the screen,
 * either to MainActivity on tabIndex or back to the caller. It matches FastLoginResponseListener
 * except that it sends no registration event and sends the event before saving the token.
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
 * Handles the reply to a password login.
 */
class PasswordLoginResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    PasswordLoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Volley delivers responses on the main thread, so the handler can touch views directly.
        handlePasswordLoginResponse(response);
    }

    public void handlePasswordLoginResponse(String response) {
        CommonUtils.logDebug(response);
        // The dialog and login button are restored before parsing, so they recover on any reply.
        activity.progressDialog.dismiss();
        activity.loginButton.setEnabled(true);
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        if (userBean != null) {
            // A null bean ends here with no toast; the form is already usable again.
            if(userBean.getHeads().getCode() == 200){
                // The event is sent before the token is saved. This path always reports a login,
                // never a registration.
                MobclickAgent.onEvent(activity.self, "LOGIN_SUCCESS");
                CartPrefs.setString(activity.self,"token",userBean.getBody().getToken());
                // When tabIndex is -1, RESULT_OK goes back to the caller. Otherwise MainActivity
                // opens on that tab.
                if(activity.tabIndex != -1){
                    // For example, a tabIndex of 0 starts MainActivity with extra index 0, and
                    // finish removes the login screen from the back stack.
                    Intent intent = new Intent(activity.self, MainActivity.class);
                    intent.putExtra("index", activity.tabIndex);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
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
