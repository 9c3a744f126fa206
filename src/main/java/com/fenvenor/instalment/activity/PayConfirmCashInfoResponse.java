/*
 * Reads the cash-info result that PayConfirmActivity loads after an order succeeds, and uses the
 * data's isUploadId value to choose the next step. Values 0 and 3 set the activity's resultState
 * to 1 and show the ID upload dialog, while 1 and 2 go straight to goToSuccess. A non-200 code
 * shows the head's message as a toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.CashInfoBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class PayConfirmCashInfoResponse implements Response.Listener {
    final PayConfirmActivity activity;

    PayConfirmCashInfoResponse(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCashInfoResult((String)response);
    }

    public void handleCashInfoResult(String response) {
        CommonUtils.logDebug(response);
        // The progress dialog is closed first, so it goes away whatever the parse result is.
        activity.progressDialog.dismiss();
        CashInfoBean result = JsonUtils.fromJson(response,CashInfoBean.class);
        if(result != null){
            if(result.getHeads().getCode()==200){
                CashInfoBean.BodyBean.DataBean data = result.getBody().getData();
                if(data != null){
                    // Any other isUploadId value, and a null data object, leave the screen as it
                    // was apart from the closed progress dialog.
                    switch (data.getIsUploadId()){
                        case 0:
                            activity.resultState = 1;
                            activity.showUploadIdDialog();
                            break;
                        case 1:
                            activity.goToSuccess();
                            break;
                        case 2:
                            activity.goToSuccess();
                            break;
                        case 3:
                            activity.resultState = 1;
                            activity.showUploadIdDialog();
                            break;
                    }
                }
            }else{
                CommonUtils.showToast(activity.activity,result.getHeads().getMessage());
            }
        }
    }
}
