/*
 * Handles a failed coupon-list request by logging the Volley error at debug level and dismissing
 * the fragment's progress dialog, leaving the coupon list and selection state unchanged.
 */
package com.fenvenor.instalment.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class CurrencyTicketErrorListener implements Response.ErrorListener {
    final CurrencyTicketFragment fragment;

    CurrencyTicketErrorListener(CurrencyTicketFragment currencyTicketFragment) {
        fragment = currencyTicketFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        CommonUtils.logDebug(volleyerror.toString());
        fragment.progressDialog.dismiss();
    }
}
