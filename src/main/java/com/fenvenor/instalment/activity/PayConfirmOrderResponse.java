/*
 * Receives the reply to the order sent by PayConfirmPasswordListener and reaches
 * PayConfirmActivity through that listener's activity field. It closes the progress dialog first,
 * then parses the JSON into a ResponseBean before routing on the code.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Routes the order result. Code 200 moves on to the cash info, 3101 only closes the progress
 * dialog, and any other code lets the user retry.
 */
class PayConfirmOrderResponse implements Response.Listener {
    final PayConfirmPasswordListener parent;

    PayConfirmOrderResponse(PayConfirmPasswordListener parent){
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        handlePayResult((String)response);
    }

    public void handlePayResult(String response) {
        CommonUtils.logDebug(response);
        parent.activity.progressDialog.dismiss();
        ResponseBean result = JsonUtils.fromJson(response, ResponseBean.class);
        if(result != null){
            if(200 == result.getHeads().getCode()){
                // The Umeng success event is recorded before the cash info is requested, so it is
                // counted even if that second request fails.
                MobclickAgent.onEvent(parent.activity.activity, "INSTALMENT_SUCCESS");
                parent.activity.loadCashInfo();
            }else if(3101 != result.getHeads().getCode()){
                // The dialog is shown again because PayConfirmPasswordListener dismissed it when
                // the password was entered.
                parent.activity.passwordDialog.show();
                CommonUtils.showToast(parent.activity.activity,result.getHeads().getMessage());
            }
        }
    }
}
