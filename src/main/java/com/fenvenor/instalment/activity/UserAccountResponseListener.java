/*
 * Handles the user-account reply for SelPayTypeActivity. It closes the progress dialog and parses
 * a UserAccountBean; on head code 200 it stores the body's data in the activity's userAccount
 * field, and on other codes it toasts the head message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserAccountBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class UserAccountResponseListener implements Response.Listener {
    final SelPayTypeActivity activity;
    UserAccountResponseListener(SelPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleUserAccountResponse((String) response);
    }

    public void handleUserAccountResponse(String result) {
        CommonUtils.logDebug(result);
        activity.progressDialog.dismiss();
        UserAccountBean accountBean = JsonUtils.fromJson(result, UserAccountBean.class);
        if (accountBean != null) {
            if (200 == accountBean.getHeads().getCode()) {
                // userAccount is replaced only on success, so an error code or unparsed reply
                // keeps whatever value it held before.
                activity.userAccount = accountBean.getBody().getData();
            } else {
                CommonUtils.showToast(activity.self, accountBean.getHeads().getMessage());
            }
        }
    }
}
