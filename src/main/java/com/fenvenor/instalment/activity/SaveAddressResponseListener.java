package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.SaveAddressBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import org.json.JSONObject;

class SaveAddressResponseListener implements Response.Listener {

    final OrderEditAddressActivity activity;

    SaveAddressResponseListener(OrderEditAddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onResponse(Object object) {
        handleSaveAddress((JSONObject) object);
    }

    public void handleSaveAddress(JSONObject jsonObject) {
        CommonUtils.logDebug(jsonObject.toString());
        activity.saveButton.setClickable(true);
        // The button and dialog are reset before parsing, so they recover on every outcome.
        activity.loadingDialog.dismiss();
        SaveAddressBean saveAddressBean = JsonUtils.fromJson(jsonObject.toString(), SaveAddressBean.class);
        if (saveAddressBean != null) {
            if (200 == saveAddressBean.getHeads().getCode()) {
                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
                // OrderConfirmActivity in the task, so the address pages do not remain stacked
                // above the confirm page.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("addressId", saveAddressBean.getBody().getAddress().getId());
                intent.putExtra("person", saveAddressBean.getBody().getAddress().getPerson());
                intent.putExtra("mobilePhone", saveAddressBean.getBody().getAddress().getMobilePhone());
                intent.putExtra("isDefault", saveAddressBean.getBody().getAddress().isIsDefault());
                // The address extra is province plus street with no separator, the same joining
                // the confirm screen uses for its own address text.
                intent.putExtra("address", saveAddressBean.getBody().getAddress().getProvince()
                        + saveAddressBean.getBody().getAddress().getAddress());
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String msg = saveAddressBean.getHeads().getMessage();
                if (null != msg) {
                    CommonUtils.showToast(activity.activity, msg);
                }
            }
        }
    }
}
