/*
 * Shows a short toast from the UI thread when CommonUtils or DeepLinkHandler post it through
 * runOnUiThread.
 */
package com.fenvenor.instalment.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
