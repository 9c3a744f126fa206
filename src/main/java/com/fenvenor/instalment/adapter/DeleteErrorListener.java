package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

/**
 * Handles a failed delete from OrderAddressAdapter: it logs the Volley error, closes the adapter's
 * progress dialog and makes its delete button clickable again, undoing what deleteAddress set up.
 */
class DeleteErrorListener implements Response.ErrorListener {
    final OrderAddressAdapter adapter;

    DeleteErrorListener(final OrderAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug(error.toString());
        adapter.progressDialog.dismiss();
        adapter.viewHolder.deleteText.setClickable(true);
    }
}
