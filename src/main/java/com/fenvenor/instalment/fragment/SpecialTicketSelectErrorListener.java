/*
 * Volley error callback for SpecialTicketSelectFragment. It closes the progress dialog opened by
 * loadCoupons. The confirm button stays visible, so a confirm after an error goes through onClick
 * with coupons still null.
 */
package com.fenvenor.instalment.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SpecialTicketSelectErrorListener implements Response.ErrorListener {
    final SpecialTicketSelectFragment fragment;

    SpecialTicketSelectErrorListener(SpecialTicketSelectFragment specialTicketSelectFragment) {
        fragment = specialTicketSelectFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The dialog is closed and the error logged. No message is shown, and coupons stays null.
        CommonUtils.logDebug(volleyerror.toString());
        fragment.progressDialog.dismiss();
    }
}
