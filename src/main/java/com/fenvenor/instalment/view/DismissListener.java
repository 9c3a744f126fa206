/*
 * Reports each dismissal of an ImageCodeDialog, however it is closed, to its listener's onCancel.
 */
package com.fenvenor.instalment.view;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
     final ImageCodeDialog owner;
    
     DismissListener(ImageCodeDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.listener.onCancel();
    }
}
