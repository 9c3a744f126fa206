package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SaveAddressErrorListener implements Response.ErrorListener {

    final OrderEditAddressActivity activity;

    SaveAddressErrorListener(OrderEditAddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.saveButton.setClickable(true);
        activity.loadingDialog.dismiss();
    }

}
