/*
 * Logs a failed cleared-bills request for BillsActivity; the bill list, empty view and stored
 * token are left unchanged, and the user is not told.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ClearedBillsErrorListener implements Response.ErrorListener {

    final BillsActivity activity;

    ClearedBillsErrorListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
    }
}
