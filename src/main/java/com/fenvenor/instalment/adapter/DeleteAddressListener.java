/*
 * Handles the reply to a delete-address request that AddressAdapter made for one list position. It
 * first closes the progress dialog and re-enables the delete control, so these come back whatever
 * the reply holds. Then it parses the reply: on code 200 it removes the entry and switches between
 * the adapter's empty and content views, and otherwise it shows the server's message as a toast.
 */
package com.fenvenor.instalment.adapter;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class DeleteAddressListener implements Response.Listener<String> {

    final AddressAdapter owner;
    /**
     * Index fixed when the request was made; the list must not change before the reply arrives, or
     * a different entry is removed.
     */
    final int position;

    DeleteAddressListener(AddressAdapter aAddressAdapter, int aPosition) {

        owner = aAddressAdapter;
        position = aPosition;
    }

    @Override
    public void onResponse(String response) {
        handleDeleteResponse(response);
    }

    public void handleDeleteResponse(String response) {
        CommonUtils.logDebug(response);
        owner.progressDialog.dismiss();
        owner.viewHolder.deleteText.setClickable(true);
        ResponseBean bean = JsonUtils.fromJson(response,
                ResponseBean.class);
        // A reply that does not parse leaves the list as it was.
        if (bean == null) {
            return;
        }
        // Example: deleting the only address leaves size 0, so the empty view is shown and the
        // content hidden.
        if (bean.getHeads().getCode() == 200) {
            owner.addresses.remove(position);
            if (owner.addresses.size() > 0) {
                owner.emptyView.setVisibility(View.GONE);
                owner.contentView.setVisibility(View.VISIBLE);
            } else {
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.contentView.setVisibility(View.GONE);
            }
            owner.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(owner.activity, bean.getHeads().getMessage());
        }
    }
}
