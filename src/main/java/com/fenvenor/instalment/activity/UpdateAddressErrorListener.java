/*
 * Volley error listener that touches only OrderEditAddressActivity's saveButton and loadingDialog
 * fields, so both must exist before the request is sent.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * On network failure the save button becomes clickable again and the loading dialog closes, so the
 * user can save again.
 */
class UpdateAddressErrorListener implements Response.ErrorListener {

    final OrderEditAddressActivity activity;

    UpdateAddressErrorListener(OrderEditAddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.saveButton.setClickable(true);
        activity.loadingDialog.dismiss();
    }

}
