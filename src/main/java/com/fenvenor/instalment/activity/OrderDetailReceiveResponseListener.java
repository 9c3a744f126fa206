/*
 * Handles the receive reply of OrderDetailActivity. The raw text is logged, receiveDialog is
 * closed and the body is parsed as a ResponseBean, and code 200 updates the page itself instead of
 * closing it.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

/**
 * Reply to an action on the order detail page. On success the right button is hidden and the
 * detail is reloaded. Errors show getErrorMsg, not getMessage.
 */
class OrderDetailReceiveResponseListener implements Response.Listener {

    final OrderDetailActivity activity;

    OrderDetailReceiveResponseListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The untyped Listener delivers an Object, cast here to the String body.
        handleReceiveResult((String) response);
    }

    public void handleReceiveResult(String response) {
        CommonUtils.logDebug(response);
        // The dialog closes before parsing, so it also goes away on a reply that does not parse.
        activity.receiveDialog.dismiss();
        ResponseBean responseBean = JsonUtils.fromJson(response, ResponseBean.class);
        if (responseBean != null) {
            if (200 == responseBean.getHeads().getCode()) {
                activity.rightButton.setVisibility(View.GONE);
                activity.loadOrderDetail();
            }  else {
                CommonUtils.showToast(activity.activity, responseBean.getHeads().getErrorMsg());
            }
        }
    }
}
