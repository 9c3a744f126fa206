/*
 * Fills PaymentConfirmActivity with an order's prepayment details from a PrepaymentBean response.
 * On code 200 it stores the data on the activity, shows the order code and the repayment amount
 * with its stage count, then picks the repayment view from the activity's type. Any other code
 * shows the head's error message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PrepaymentBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PaymentConfirmPrepaymentResponse implements Response.Listener {
    final PaymentConfirmActivity activity;

    PaymentConfirmPrepaymentResponse(PaymentConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handlePrepaymentResult((String)response);
    }

    public void handlePrepaymentResult(String response) {
        // Dismissed before parsing, so the dialog closes on every response, even one that parses
        // to null.
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(response);
        PrepaymentBean result = JsonUtils.fromJson(response, PrepaymentBean.class);
        if(result != null){
            if(200 == result.getHeads().getCode()){
                activity.prepaymentData = result.getBody().getData();
                if(activity.prepaymentData != null){
                    activity.orderCodeText.setText(activity.prepaymentData.getOrderCode());
                    activity.instalmentMoneyText.setText(CommonUtils.formatInstallment(activity.prepaymentData.getRepaymentAmount(), activity.prepaymentData.getBystagesNum()));
                    // Type 1 shows the normal repayment view and type 3 the overdue one. Any other
                    // type, such as 2, only fills in the order code and amount text.
                    switch (activity.type){
                        case 1:
                            activity.showNormalRepayment(activity.prepaymentData);
                            break;
                        case 3:
                            activity.showOverdueRepayment(activity.prepaymentData);
                            break;
                    }
                }
            }else{
                CommonUtils.showToast(activity.activity, result.getHeads().getErrorMsg());
            }
        }
    }
}
