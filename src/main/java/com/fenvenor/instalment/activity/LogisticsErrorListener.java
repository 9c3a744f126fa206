/*
 * On a failed logistics request, logs the error, closes the progress dialog, and swaps the
 * tracking layout for the no-logistics layout. The screen then shows the same empty state as a
 * successful reply that has no traces.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class LogisticsErrorListener implements Response.ErrorListener {

    final LogisticsActivity logisticsActivity;

    LogisticsErrorListener(LogisticsActivity logisticsActivity) {
        this.logisticsActivity = logisticsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.logDebug(volleyError.toString());
        logisticsActivity.progressDialog.dismiss();
        logisticsActivity.logisticsInfoLayout.setVisibility(View.GONE);
        logisticsActivity.noLogisticsLayout.setVisibility(View.VISIBLE);
    }
}
