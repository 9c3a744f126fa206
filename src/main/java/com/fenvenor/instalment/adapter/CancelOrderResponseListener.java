/*
 * Handles the server reply to a cancel request. The reply string is parsed into a ResponseBean,
 * and on success the order at the position captured when the request was sent is removed.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class CancelOrderResponseListener implements Response.Listener {
    final OrderAdapter orderAdapter;
    /**
     * Position in orders captured when the cancel dialog was built; it is not read again when the
     * reply arrives.
     */
    final int position;

    CancelOrderResponseListener(OrderAdapter orderAdapter, int position) {
        this.orderAdapter = orderAdapter;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        handleCancelResponse((String) response);
    }

    public void handleCancelResponse(String response) {
        CommonUtils.logDebug(response);
        orderAdapter.cancelProgressDialog.dismiss();
        ResponseBean responseBean = JsonUtils.fromJson(response, ResponseBean.class);
        // A heads code of 200 counts as success. On success the removal reaches the screen through
        // orderChangedListener. Any other code shows the server's error message.
        if (200 == responseBean.getHeads().getCode()) {
            orderAdapter.orders.remove(position);
            if (orderAdapter.orderChangedListener != null) {
                orderAdapter.orderChangedListener.onChanged();
            }
        } else {
            CommonUtils.showToast(orderAdapter.activity, responseBean.getHeads().getErrorMsg());
        }
    }

}
