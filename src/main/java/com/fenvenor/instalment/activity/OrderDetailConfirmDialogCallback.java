package com.fenvenor.instalment.activity;

import android.app.ProgressDialog;

import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CancelOrderRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.view.ConfirmDialog;

class OrderDetailConfirmDialogCallback implements ConfirmDialog.ConfirmListener {

    final OrderDetailActivity activity;

    final ConfirmDialog dialog;

    final String orderCode;

    OrderDetailConfirmDialogCallback(OrderDetailActivity detailActivity, ConfirmDialog confirmDialog, String code) {
        activity = detailActivity;
        dialog = confirmDialog;
        orderCode = code;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The progress dialog has an empty title and is indeterminate and cancelable, so the user
        // can back out of the wait.
        activity.cancelDialog = ProgressDialog.show(activity.activity, "", "正在请求数据,请稍候",
                true, true);
        CancelOrderRequest request = new CancelOrderRequest(CartPrefs.getToken(activity.activity),
                orderCode, new OrderDetailCancelResponseListener(this),
                new OrderDetailCancelErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
