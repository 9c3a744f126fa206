/*
 * Handles the network reply to an address-create request from the edit screen. The JSONObject
 * reply is logged, turned back into text and parsed into an AddressBean. Head code 200 closes the
 * screen and hands a result code back to the caller, and any other code may show the server's
 * message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import org.json.JSONObject;

class AddressCreateListener implements Response.Listener {
    final EditAddressActivity activity;
    AddressCreateListener(EditAddressActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONObject, because another type makes this cast throw.
        handleCreateResponse((JSONObject) response);
    }

    public void handleCreateResponse(JSONObject response) {
        CommonUtils.logDebug(response.toString());
        // The busy state is cleared before parsing, so the button and dialog recover whether the
        // reply reports success or not.
        activity.saveButton.setClickable(true);
        activity.progressDialog.dismiss();
        AddressBean bean = JsonUtils.fromJson(response.toString(), AddressBean.class);
        if (bean != null) {
            // Success reports 804, the same code the delete listener uses. A null message shows no
            // toast, and an unparseable body does nothing.
            if (200 == bean.getHeads().getCode()) {
                activity.activity.setResult(804);
                activity.activity.finish();
            } else {
                String msg = bean.getHeads().getMessage();
                if (msg != null) {
                    CommonUtils.showToast(activity.activity, msg);
                }
            }
        }
    }
}
