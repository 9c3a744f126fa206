/*
 * Fills in PayConfirmActivity's instalment scheme from a SchemeBean response. On code 200 with
 * data present, it stores the installment plans on the activity and shows the free amount,
 * formatted by CommonUtils, in instalmentCouponMoneyView. Any other code shows the head's error
 * message as a toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.SchemeBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PayConfirmSchemeResponse implements Response.Listener {
    final PayConfirmActivity activity;

    PayConfirmSchemeResponse(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSchemeResult((String)response);
    }

    public void handleSchemeResult(String response) {
        // The progress dialog closes before parsing, so it goes away even when schemeBean is null.
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(response);
        SchemeBean schemeBean = JsonUtils.fromJson(response, SchemeBean.class);
        if(schemeBean != null){
            if(200 == schemeBean.getHeads().getCode()){
                SchemeBean.Body.Data data = schemeBean.getBody().getData();
                if(data != null){
                    activity.installmentPlans = data.getInstallmentPlan();
                    activity.instalmentCouponMoneyView.setText(CommonUtils.formatCentsWithSymbol(data.getFreeAmount()));
                }
            }else{
                CommonUtils.showToast(activity.activity, schemeBean.getHeads().getErrorMsg());
            }
        }
    }
}
