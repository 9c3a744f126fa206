/*
 * Handles the card-image upload response for CardUploadActivity as a JSON string parsed into
 * UploadCardBean. On 200 it toasts the body's success text and records an analytics event. Then,
 * depending on the activity's type, it opens PaySuccessActivity or sets RESULT_OK before
 * finishing. Other codes toast the head message.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UploadCardBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class UploadCardResponseListener implements Response.Listener<String> {

    final CardUploadActivity activity;

    UploadCardResponseListener(CardUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleUploadResponse(response);
    }

    public void handleUploadResponse(String response) {
        CommonUtils.logDebug(response);
        // The dialog closes before parsing, so it also closes when the parse result is null.
        activity.progressDialog.dismiss();
        UploadCardBean cardBean = JsonUtils.fromJson(response, UploadCardBean.class);
        if (cardBean != null) {
            if (cardBean.getHeads().getCode() == 200) {
                CommonUtils.showToast(activity, cardBean.getBody().getIsSuccess());
                MobclickAgent.onEvent(activity, "ID_CARD_UPLOAD_SUCCESS");
                // Any type other than the two matched here just finishes, with no result set and
                // no follow-up screen.
                if (activity.type.equals("PayConfirmActivity")) {
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    activity.startActivity(intent);
                } else if (activity.type.equals("AccountSettingActivity")) {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
            } else {
                CommonUtils.showToast(activity, cardBean.getHeads().getMessage());
            }
        }
    }
}
