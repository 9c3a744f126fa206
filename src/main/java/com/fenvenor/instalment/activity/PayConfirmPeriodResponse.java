/*
 * Loads the instalment period options for PayConfirmActivity from a PeriodBean response and stores
 * the list in the activity's periods field. On code 200 the last option is pre-selected, its
 * principal and period count are shown in periodView, and refreshPlanAmount updates the plan
 * amount. Any other code shows the error message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.PeriodBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PayConfirmPeriodResponse implements Response.Listener {
    final PayConfirmActivity activity;

    PayConfirmPeriodResponse(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handlePeriodResult((String)response);
    }

    public void handlePeriodResult(String response) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(response);
        PeriodBean result = JsonUtils.fromJson(response, PeriodBean.class);
        if(result != null){
            if(200 == result.getHeads().getCode()){
                if(result != null){
                    activity.periods = result.getBody().getData();
                    if(activity.periods != null && activity.periods.size()>0){
                        // The default is the final entry: with three periods it picks index 2. A
                        // null or empty list selects nothing and leaves periodView unchanged.
                        PeriodBean.Body.Data data = activity.periods.get(activity.periods.size()-1);
                        if(data != null){
                            data.setIsCheck(true);
                            activity.periodView.setText(CommonUtils.formatInstallment(data.getPrincipal(),data.getRepaymentPeriods()));
                            activity.refreshPlanAmount();
                        }
                    }
                }
            }else{
                CommonUtils.showToast(activity.activity, result.getHeads().getErrorMsg());
            }
        }
    }
}
