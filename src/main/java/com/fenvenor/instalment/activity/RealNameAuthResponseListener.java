/*
 * Handles the real-name verification reply. It re-enables the next button and closes the progress
 * dialog before parsing, so the screen is usable again whatever the outcome. On head code 200 it
 * records an analytics event and starts RealNameAuthSuccessActivity for result, passing the
 * reserve phone as the mobile extra; otherwise it toasts the server message.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 *
 *  实名认证
 */

class RealNameAuthResponseListener implements Response.Listener {
    final RealNameAuthenticationActivity activity;
    RealNameAuthResponseListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRealNameResponse((String) response);
    }

    public void handleRealNameResponse(String result) {
        CommonUtils.logDebug(result);
        activity.nextButton.setClickable(true);
        activity.progressDialog.dismiss();
        ResponseBean bean = JsonUtils.fromJson(result, ResponseBean.class);
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                MobclickAgent.onEvent(activity.activity, "REAL_NAME_VERIFY_SUCCESS");
                Intent intent = new Intent(activity.activity, RealNameAuthSuccessActivity.class);
                intent.putExtra("mobile", activity.reservePhone);
                // The reply to this launch arrives in the activity's onActivityResult, tagged with
                // AUTH_SUCCESS_REQUEST.
                activity.startActivityForResult(intent, RealNameAuthenticationActivity.AUTH_SUCCESS_REQUEST);
            } else {
                String errorMsg = bean.getHeads().getMessage();
                // An empty or null head message falls back to a generic retry-later toast, so a
                // non-200 reply always shows the user something. A null bean shows nothing.
                if (TextUtils.isEmpty(errorMsg)) {
                    CommonUtils.showToast(activity.activity, "数据获取异常,请稍后再试");
                } else {
                    CommonUtils.showToast(activity.activity, errorMsg);
                }
            }
        }
    }
}
