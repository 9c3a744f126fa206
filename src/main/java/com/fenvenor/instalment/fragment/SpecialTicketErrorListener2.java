package com.fenvenor.instalment.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SpecialTicketErrorListener2 implements Response.ErrorListener {
    final SpecialTicketFragment2 fragment;

    SpecialTicketErrorListener2(SpecialTicketFragment2 specialTicketFragment) {
        fragment = specialTicketFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The dialog is closed and the error logged. No message is shown, and coupons stays null.
        CommonUtils.logDebug(volleyerror.toString());
        fragment.progressDialog.dismiss();
    }
}
