/*
 * Logs a failed cart-list request with a "carlist" prefix; CartActivity's cart, adapter and totals
 * stay as they were, and the user sees no message.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class CartErrorListener implements Response.ErrorListener {

    final CartActivity activity;

    CartErrorListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug("carlist" + volleyError.toString());
    }
}
