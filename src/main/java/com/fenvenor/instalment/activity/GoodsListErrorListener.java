/*
 * Handles a failed goods-list request by only logging the Volley error; the list and other views
 * stay as they were.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class GoodsListErrorListener implements Response.ErrorListener{

    final GoodsListActivity activity;

    GoodsListErrorListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
    }
}
