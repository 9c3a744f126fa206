/*
 * Volley error callback for SpecialTicketFragment's coupon request; it only touches
 * progressDialog, which loadCoupons assigns before queuing the request, so the field is always set
 * by the time this runs.
 */
package com.fenvenor.instalment.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SpecialTicketErrorListener implements Response.ErrorListener {
    final SpecialTicketFragment fragment;

    SpecialTicketErrorListener(SpecialTicketFragment specialTicketFragment) {
        fragment = specialTicketFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The dialog is closed and the error logged. No message is shown.
        CommonUtils.logDebug(volleyerror.toString());
        fragment.progressDialog.dismiss();
    }
}
