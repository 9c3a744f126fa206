/*
 * Volley listener whose onResponse casts the reply to JSONObject and passes it to
 * handleUpdateAddress. That method first clears the busy state on OrderEditAddressActivity
 * whatever the outcome, then parses the JSON into SaveAddressBean. A 200 code sends the address to
 * OrderConfirmActivity and closes the edit screen; any other code only shows the server message.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.SaveAddressBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import org.json.JSONObject;

/**
 * Reply to updating an existing address. It returns to OrderConfirmActivity with the address
 * details as extras.
 */
class UpdateAddressListener implements Response.Listener {

    final OrderEditAddressActivity activity;

    UpdateAddressListener(OrderEditAddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onResponse(Object object) {
        // The raw Listener type delivers the reply as Object, and this cast assumes the request
        // was built to return a JSONObject.
        handleUpdateAddress((JSONObject) object);
    }

    public void handleUpdateAddress(JSONObject jsonObject) {
        CommonUtils.logDebug(jsonObject.toString());
        // This runs before parsing, so the button and the dialog are reset even when the bean is
        // null or the code is not 200.
        activity.saveButton.setClickable(true);
        activity.loadingDialog.dismiss();
        SaveAddressBean addressBean = JsonUtils.fromJson(jsonObject.toString(),
                SaveAddressBean.class);
        if (addressBean != null) {
            if (200 == addressBean.getHeads().getCode()) {
                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                // Any pages above an existing OrderConfirmActivity in the task are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id comes from the activity's address, while the other extras come from the
                // reply.
                intent.putExtra("addressId", activity.address.getId());
                intent.putExtra("person", addressBean.getBody().getAddress().getPerson());
                intent.putExtra("mobilePhone", addressBean.getBody().getAddress().getMobilePhone());
                intent.putExtra("isDefault", addressBean.getBody().getAddress().isIsDefault());
                // Province and street address are joined with no separator into one display
                // string.
                intent.putExtra("address", addressBean.getBody().getAddress().getProvince()
                        + addressBean.getBody().getAddress().getAddress());
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String msg  = addressBean.getHeads().getMessage();
                // No toast is shown when the reply carries no message.
                if (null != msg) {
                    CommonUtils.showToast(activity.activity, msg);
                }
            }
        }
    }
}
