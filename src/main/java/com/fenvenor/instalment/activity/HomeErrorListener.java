/*
 * Stops the pull-to-refresh spinner on the home screen when loading goods fails, so that it does
 * not keep spinning.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {

    final HomeActivity activity;

    HomeErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.refreshLayout.setRefreshing(false);
    }
}
