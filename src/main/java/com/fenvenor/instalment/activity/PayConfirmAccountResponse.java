/*
 * Parses the account response for PayConfirmActivity into a UserAccountBean. On code 200 it passes
 * the pay-password flag to the activity's handlePasswordState, and any other code shows the
 * server's error message as a toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserAccountBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PayConfirmAccountResponse implements Response.Listener {
    final PayConfirmActivity activity;

    PayConfirmAccountResponse(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleAccountResult((String)response);
    }

    public void handleAccountResult(String response) {
        CommonUtils.logDebug(response);
        // The button and the progress dialog are restored before parsing, so the screen recovers
        // even when result comes back null and nothing else happens.
        activity.payButton.setClickable(true);
        activity.progressDialog.dismiss();
        UserAccountBean result = JsonUtils.fromJson(response, UserAccountBean.class);
        if(result != null){
            if(200 == result.getHeads().getCode()){
                boolean payPassword = result.getBody().getData().isIsPayPassword();
                activity.handlePasswordState(payPassword);
            }else{
                CommonUtils.showToast(activity.activity, result.getHeads().getErrorMsg());
            }
        }
    }
}
