/*
 * Receives the cancel-order reply through OrderDetailConfirmDialogCallback: the raw text is
 * logged, the cancel dialog is closed, and the body is parsed as a ResponseBean whose code decides
 * the outcome.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

/**
 * Reply to the cancel-order request. Success closes the detail page. Any other code shows
 * getErrorMsg and leaves the page open.
 */
class OrderDetailCancelResponseListener implements Response.Listener {

    final OrderDetailConfirmDialogCallback parent;

    OrderDetailCancelResponseListener(OrderDetailConfirmDialogCallback parentCallback) {
        parent = parentCallback;
    }

    @Override
    public void onResponse(Object response) {
        // The untyped Listener delivers an Object, cast here to the String body.
        handleCancelResult((String) response);
    }

    public void handleCancelResult(String response) {
        CommonUtils.logDebug(response);
        // The dialog closes before parsing, so it also goes away when the reply does not parse.
        parent.activity.cancelDialog.dismiss();
        ResponseBean responseBean = JsonUtils.fromJson(response, ResponseBean.class);
        if (responseBean != null) {
            if (200 == responseBean.getHeads().getCode()) {
                parent.activity.activity.finish();
            } else {
                CommonUtils.showToast(parent.activity.activity, responseBean.getHeads().getErrorMsg());
            }
        }
    }
}
