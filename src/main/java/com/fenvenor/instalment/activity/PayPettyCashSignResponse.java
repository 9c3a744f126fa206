/*
 * Turns the server's sign response into an Alipay payment for PayPettyCashActivity. On code 200
 * with a non-null sign, it starts PayPettyCashAlipayTask on a new thread and passes itself so the
 * task can reach the activity and its handler. A non-200 code shows the head's message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PayBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PayPettyCashSignResponse implements Response.Listener {
    final PayPettyCashActivity activity;

    PayPettyCashSignResponse(PayPettyCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSignResult((String)response);
    }

    public void handleSignResult(String response) {
        // The dialog is closed before parsing, so it disappears even when result is null or sign
        // is missing.
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(response);
        PayBean result = JsonUtils.fromJson(response, PayBean.class);
        if(result != null){
            if(200 == result.getHeads().getCode()){
                String sign = result.getBody().getSign();
                if(sign != null){
                    Runnable alipayTask = new PayPettyCashAlipayTask(this,sign);
                    Thread payThread = new Thread(alipayTask);
                    payThread.start();
                }
            }else{
                CommonUtils.showToast(activity.activity, result.getHeads().getMessage());
            }
        }
    }
}
