/*
 * Volley error callback for the image-code check. It only logs the error, so the dialog stays open
 * and the user sees no message.
 */
package com.fenvenor.instalment.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class VerifyErrorListener implements Response.ErrorListener {
     final ImageCodeDialog owner;
    
     VerifyErrorListener(ImageCodeDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
    }
}
