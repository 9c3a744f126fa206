/*
 * Volley error listener holding a MainActivity reference. Because its callback is empty, a failed
 * request leaves the stored udid and the push registration as they were.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UdidRegisterErrorListener implements Response.ErrorListener {

    final MainActivity mainActivity;

    UdidRegisterErrorListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Errors are dropped with no logging and no UI change.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
