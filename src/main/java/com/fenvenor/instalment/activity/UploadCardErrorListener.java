/*
 * Handles a failed card-image upload for CardUploadActivity by dismissing the progress dialog and
 * showing a connection or timeout toast where it can tell which applies.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class UploadCardErrorListener implements Response.ErrorListener {

    final CardUploadActivity activity;

    UploadCardErrorListener(CardUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        if (volleyError.getMessage() != null) {
            if (volleyError.getMessage().contains("java.net.ConnectException")) {
                CommonUtils.showToast(activity, "网络未连接或网络异常");
                return;
            } else if (volleyError instanceof TimeoutError) {
                CommonUtils.showToast(activity, "请求超时");
            }
        }
        volleyError.printStackTrace();
    }
}
