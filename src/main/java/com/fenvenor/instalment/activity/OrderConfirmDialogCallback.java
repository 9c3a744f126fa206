package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.view.ConfirmDialog;

/**
 * Confirm dialog on the order page. Confirming closes it and opens the address page, and
 * cancelling only closes it.
 */
class OrderConfirmDialogCallback implements ConfirmDialog.ConfirmListener {

    final OrderConfirmActivity activity;

    final ConfirmDialog dialog;

    OrderConfirmDialogCallback(OrderConfirmActivity confirmActivity, ConfirmDialog confirmDialog) {
        activity = confirmActivity;
        dialog = confirmDialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.openAddressPage();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
