/*
 * Handles a failed goods-detail request by closing the progress dialog, so the loading state does
 * not stay on screen, and logs the Volley error.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class GoodsDetailErrorListener implements Response.ErrorListener {

    final GoodsDetailActivity activity;

    GoodsDetailErrorListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(volleyError.toString());
    }
}
