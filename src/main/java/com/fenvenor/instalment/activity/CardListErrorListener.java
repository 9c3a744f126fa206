/*
 * Handles a failed bank-card list request for BankCardsActivity by logging the Volley error and
 * dismissing the progress dialog; the list is left unchanged and the user sees no message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class CardListErrorListener implements Response.ErrorListener {

    final BankCardsActivity activity;

    CardListErrorListener(BankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        activity.progressDialog.dismiss();
    }
}
