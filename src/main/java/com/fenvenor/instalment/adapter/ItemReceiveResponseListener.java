/*
 * Handles the reply to a receive request made from OrderGoodsAdapter. It logs the reply, closes
 * the adapter's progress dialog, then parses the reply into a ResponseBean. A code equal to
 * HTTP_OK (200) calls the adapter's receiveListener if one is set. Any other code shows the
 * reply's error message as a toast.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.net.HttpURLConnection;

class ItemReceiveResponseListener implements Response.Listener<String> {
    final OrderGoodsAdapter adapter;

    ItemReceiveResponseListener(final OrderGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        CommonUtils.logDebug(response);

        // The dialog is dismissed before parsing, so it closes even when the reply cannot be used.
        adapter.progressDialog.dismiss();

        ResponseBean responseBean = JsonUtils.fromJson(response, ResponseBean.class);
        // If fromJson returns null, nothing further happens: there is no callback and no toast.
        if (responseBean != null) {
            if (HttpURLConnection.HTTP_OK == responseBean.getHeads().getCode()) {
                if (adapter.receiveListener != null) {
                    adapter.receiveListener.onReceived();
                }
            } else {
                CommonUtils.showToast(adapter.activity, responseBean.getHeads().getErrorMsg());
            }
        }
    }
}
