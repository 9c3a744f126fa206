/*
 * Handles a failed set-default-address request for AddressAdapter: it logs the error, makes the
 * default check box on the adapter's current view holder tappable again and closes the progress
 * dialog, leaving the list untouched.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class SetDefaultAddressErrorListener implements
        Response.ErrorListener {

    final AddressAdapter owner;

    SetDefaultAddressErrorListener(AddressAdapter aAddressAdapter) {

        owner = aAddressAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        owner.viewHolder.defaultCheckBox.setClickable(true);
        owner.progressDialog.dismiss();
    }
}
