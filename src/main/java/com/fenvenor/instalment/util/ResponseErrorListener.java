/*
 * Volley error callback for the credit request DeepLinkHandler sends. Failures are only logged, so
 * no screen opens and the user sees nothing.
 */
package com.fenvenor.instalment.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResponseErrorListener implements Response.ErrorListener {

    final DeepLinkHandler handler;

    ResponseErrorListener(DeepLinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug("error" + error.toString());
    }
}
