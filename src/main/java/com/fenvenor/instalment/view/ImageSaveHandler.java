/*
 * Delivers BitmapSaveTask's result to PhotoPicker on the main thread, reading the request code
 * from the picker when the message arrives rather than when the save began.
 */
package com.fenvenor.instalment.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvenor.instalment.util.CommonUtils;

/**
 * Receives what BitmapSaveTask posts on the main thread: what 1 carries the saved path, which goes
 * to onImageReady with the caller's pending request code; what 2 means the save failed and
 * nothing is reported.
 */
class ImageSaveHandler extends Handler {

    final PhotoPicker owner;

    ImageSaveHandler(PhotoPicker owner) {
        // Bound to the main looper, so messages posted from a worker thread run on the UI thread,
        // whatever thread builds the handler.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.onImageReady(owner.pendingRequestCode, Activity.RESULT_OK, (String) msg.obj);
                break;
            case 2:
                CommonUtils.logDebug("image save failed");
                break;
        }
    }
}
