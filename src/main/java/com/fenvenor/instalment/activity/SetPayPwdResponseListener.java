/*
 * Handles the set-pay-password reply. It re-enables the next button and closes the progress
 * dialog, then finishes SetPayPwdActivity with RESULT_OK on head code 200. On other codes it
 * toasts the error message and stays open; when no bean is parsed it finishes with
 * RESULT_CANCELED.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class SetPayPwdResponseListener implements Response.Listener {
    final SetPayPwdActivity activity;
    SetPayPwdResponseListener(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSetPayPwdResponse((String) response);
    }

    public void handleSetPayPwdResponse(String result) {
        CommonUtils.logDebug(result);
        UserBean bean = JsonUtils.fromJson(result, UserBean.class);
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                activity.setResult(Activity.RESULT_OK);
                activity.self.finish();
            } else {//失败
                CommonUtils.showToast(activity.self, bean.getHeads().getErrorMsg());
            }
        } else {//失败
            // An unparsed reply closes the screen as cancelled, whereas a server-side error code
            // leaves the user on it.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.self.finish();
        }
    }
}
