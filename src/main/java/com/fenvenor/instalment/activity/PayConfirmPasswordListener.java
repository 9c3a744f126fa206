/*
 * Submits the order once the user finishes typing the pay password in PayConfirmActivity's
 * GridPasswordView. It closes the password dialog, shows a progress dialog, adds the password and
 * device details to the activity's submitParams, and queues a PayConfirmRequest.
 * PayConfirmOrderResponse handles a reply and PayConfirmOrderError handles a failure.
 */
package com.fenvenor.instalment.activity;

import android.app.ProgressDialog;

import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.PayConfirmRequest;
import com.fenvenor.instalment.util.SystemUtils;
import com.fenvenor.instalment.util.DeviceInfo;
import com.fenvenor.instalment.viewpayPassword.GridPasswordView;

class PayConfirmPasswordListener implements GridPasswordView.OnPasswordChangedListener {
    final PayConfirmActivity activity;

    PayConfirmPasswordListener(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        activity.payPassword = password;
        activity.passwordDialog.dismiss();
        // The dialog is stored on the activity because both order callbacks dismiss
        // activity.progressDialog. It is indeterminate and can be cancelled.
        activity.progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        // These keys are written again on the same submitParams at every entry, so a retry after a
        // failure sends the newly typed password.
        activity.submitParams.put("payPwd", activity.payPassword);
        activity.submitParams.put("imei", SystemUtils.getImei(activity.activity));
        activity.submitParams.put("androidId", SystemUtils.getAndroidId(activity.activity));
        activity.submitParams.put("lat", DeviceInfo.getLatitude());
        activity.submitParams.put("lon", DeviceInfo.getLongitude());
        activity.submitParams.put("netWork", DeviceInfo.getNetworkType());
        PayConfirmRequest request = new PayConfirmRequest(activity.submitParams, new PayConfirmOrderResponse(this), new PayConfirmOrderError(this));
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onPasswordCancelled(String password) {

    }
}
