/*
 * Handles a failed Volley request from AddressActivity by closing its progress dialog and writing
 * the error text to the debug log, without showing the user anything.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class AddressErrorListener implements Response.ErrorListener {
    final AddressActivity activity;
    AddressErrorListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CommonUtils.logDebug(error.toString());
    }
}
