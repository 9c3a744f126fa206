/*
 * Volley error callback for the delete request of OrderEditAddressActivity; it writes the error to
 * the debug log, dismisses loadingDialog and sets no result for the caller.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Delete failed at the network level: the loading dialog closes and the edit page stays open for
 * another try.
 */
class OrderEditAddressDeleteErrorListener implements Response.ErrorListener {

    final OrderEditAddressActivity activity;

    OrderEditAddressDeleteErrorListener(OrderEditAddressActivity editAddressActivity) {
        activity = editAddressActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.loadingDialog.dismiss();
    }

}
