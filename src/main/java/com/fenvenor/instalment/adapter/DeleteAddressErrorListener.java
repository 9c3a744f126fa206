/*
 * Handles a failed delete-address request for AddressAdapter: it logs the error, closes the
 * adapter's progress dialog and makes the delete control on the adapter's current view holder
 * tappable again, leaving the list unchanged.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class DeleteAddressErrorListener implements Response.ErrorListener {

    final AddressAdapter owner;

    DeleteAddressErrorListener(AddressAdapter aAddressAdapter) {
        owner = aAddressAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        owner.progressDialog.dismiss();
        owner.viewHolder.deleteText.setClickable(true);
    }
}
