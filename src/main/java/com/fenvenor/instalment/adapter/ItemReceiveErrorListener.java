/*
 * On a failed receive request, logs the error and dismisses the adapter's progress dialog; no
 * message is shown to the user.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ItemReceiveErrorListener implements Response.ErrorListener {
    final OrderGoodsAdapter adapter;

    ItemReceiveErrorListener(final OrderGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        // The success listener dismisses the same dialog, so it closes whichever way the request
        // ends.
        adapter.progressDialog.dismiss();
    }
}
