package com.fenvenor.instalment.adapter;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

/**
 * Handles the server reply to an OrderAddressAdapter delete. It closes the progress dialog and
 * re-enables the delete button whatever the outcome, then parses the body as a ResponseBean. On
 * code 200 it removes the row locally and switches between the empty and content layouts; any
 * other code shows the server's message as a toast.
 */
class DeleteResponseListener implements Response.Listener<String> {
    final OrderAddressAdapter adapter;
    final int position;

    DeleteResponseListener(final OrderAddressAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        CommonUtils.logDebug(response);
        adapter.progressDialog.dismiss();
        adapter.viewHolder.deleteText.setClickable(true);
        ResponseBean responseBean = JsonUtils.fromJson(response, ResponseBean.class);
        if (responseBean.getHeads().getCode() == 200) {
            // Removes by the position captured when the request was sent, so the list must not
            // have shifted since then. For example, deleting the only address leaves size 0 and
            // the empty layout is shown.
            adapter.addresses.remove(position);
            if (adapter.addresses.size() > 0) {
                adapter.emptyView.setVisibility(View.GONE);
                adapter.contentView.setVisibility(View.VISIBLE);
            } else {
                adapter.emptyView.setVisibility(View.VISIBLE);
                adapter.contentView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(adapter.activity, responseBean.getHeads().getMessage());
        }
    }
}
