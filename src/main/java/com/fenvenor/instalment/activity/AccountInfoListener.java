/*
 * Handles the reply to the account-info request. Volley passes the reply as an Object, which is
 * cast to a String and parsed into a UserAccountBean. On head code 200 the account data is stored
 * on the setting screen, which redraws only if that data is non-null. Any other code shows the
 * server's error message as a toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserAccountBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class AccountInfoListener implements Response.Listener {
    final AccountSettingActivity activity;
    AccountInfoListener(AccountSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a String, because any other response type makes this cast
        // throw.
        handleAccountInfo((String) response);
    }

    public void handleAccountInfo(String response) {
        CommonUtils.logDebug(response);
        UserAccountBean bean = JsonUtils.fromJson(response, UserAccountBean.class);
        // A null bean skips all handling, so the screen keeps its previous account.
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                activity.account = bean.getBody().getData();
                if (activity.account != null) {
                    activity.refreshViews();
                }
            } else {
                CommonUtils.showToast(activity.activity, bean.getHeads().getErrorMsg());
            }
        }
    }
}
