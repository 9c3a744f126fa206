/*
 * Success callback for the address delete of EditAddressActivity: the raw reply is logged, the
 * progress dialog is closed, and the parsed ResponseBean decides whether the page closes or a
 * toast appears.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class AddressDeleteListener implements Response.Listener{
    final EditAddressActivity activity;
    AddressDeleteListener(EditAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The untyped Listener passes an Object; the cast assumes the request delivers its body as
        // a String.
        handleDeleteResponse((String) response);
    }

    /**
     * The dialog closes before parsing. Code 200 reports result 804 to the caller and finishes.
     * Other codes toast the header's message.
     */
    public void handleDeleteResponse(String response) {
        CommonUtils.logDebug(response);
        activity.progressDialog.dismiss();
        ResponseBean bean = JsonUtils.fromJson(response, ResponseBean.class);
        if (200 == bean.getHeads().getCode()) {
            activity.activity.setResult(804);
            activity.finish();
        } else {
            // This path shows the header's message, not its errorMsg.
            CommonUtils.showToast(activity.activity, bean.getHeads().getMessage());
        }
    }
}
