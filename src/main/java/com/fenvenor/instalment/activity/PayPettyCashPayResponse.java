/*
 * Handles the server's pay result for PayPettyCashActivity, parsed into a PayBean. With code 200
 * and a body result of exactly "支付成功", it records a Umeng event and opens OrderActivity. Any other
 * non-null result text is shown as a toast, and a non-200 code shows the head's message.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PayBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

class PayPettyCashPayResponse implements Response.Listener {
    final PayPettyCashActivity activity;

    PayPettyCashPayResponse(PayPettyCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handlePayResult((String)response);
    }

    public void handlePayResult(String response) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(response);
        PayBean result = JsonUtils.fromJson(response, PayBean.class);
        if(result != null){
            if(200 == result.getHeads().getCode()){
                String payResult = result.getBody().getResult();
                if(payResult != null){
                    // The comparison is on the exact text, so a result with extra spaces or
                    // different wording takes the toast branch.
                    if("支付成功".equals(payResult)){
                        MobclickAgent.onEvent(activity.activity, "BOND_PAY_SUCCESS");
                        Intent intent = new Intent(activity.activity, OrderActivity.class);
                        activity.startActivity(intent);
                    }else{
                        CommonUtils.showToast(activity.activity,payResult);
                    }
                }
            }else{
                CommonUtils.showToast(activity.activity, result.getHeads().getMessage());
            }
        }
    }
}
