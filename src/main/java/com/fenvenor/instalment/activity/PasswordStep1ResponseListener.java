package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UserBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PasswordStep1ResponseListener implements Response.Listener {

    final PasswordStep1Activity activity;

    PasswordStep1ResponseListener(PasswordStep1Activity passwordStep1Activity) {
        activity = passwordStep1Activity;
    }

    @Override
    public void onResponse(Object response) {
        handleVerifyResponse((String) response);
    }

    public void handleVerifyResponse(String response) {
        CommonUtils.logDebug(response);
        // Parsing happens before the UI reset, but the reset runs regardless, so a null bean still
        // re-enables the button.
        UserBean userBean = JsonUtils.fromJson(response, UserBean.class);
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        if (userBean != null) {
            if (userBean.getHeads().getCode() == 200) {
                activity.counting = true;
                Intent intent = new Intent(activity.activity, PasswordStep2Activity.class);
                intent.putExtra("verCode", activity.verCode);
                intent.putExtra("mobile", activity.mobile);
                intent.putExtra("type", activity.type);
                // This activity is not finished, so it remains beneath step 2.
                activity.startActivity(intent);
            } else {
                CommonUtils.showToast(activity.activity, userBean.getHeads().getErrorMsg());
            }
        }
    }

}
