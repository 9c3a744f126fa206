/*
 * Answers the cancel confirmation dialog. Both buttons close it, and only confirming sends the
 * cancel request for the order code and row position captured when the dialog was opened.
 */
package com.fenvenor.instalment.adapter;

import com.fenvenor.instalment.view.ConfirmDialog;

class ConfirmDialogCallback implements ConfirmDialog.ConfirmListener{
    final OrderAdapter orderAdapter;
    final ConfirmDialog dialog;
    final String orderCode;
    final int position;

    ConfirmDialogCallback(OrderAdapter orderAdapter,ConfirmDialog dialog,String orderCode,int position){
        this.orderAdapter = orderAdapter;
        this.dialog = dialog;
        this.orderCode = orderCode;
        this.position = position;
    }
    @Override
    public void onConfirm() {
        dialog.dismiss();
        orderAdapter.sendCancelRequest(orderCode, position);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
