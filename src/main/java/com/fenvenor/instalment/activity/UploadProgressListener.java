package com.fenvenor.instalment.activity;

import android.app.Activity;

import com.fenvenor.instalment.view.PhotoPicker;

/**
 * Despite its name, this passes each picked image to handlePhotoResult with the request code, cell
 * number and file name unchanged.
 */
class UploadProgressListener extends PhotoPicker {

    final CardUploadActivity activity;

    UploadProgressListener(CardUploadActivity cardUploadActivity, Activity activity) {
        super(activity);
        this.activity = cardUploadActivity;
    }

    @Override
    public void onImageReady(int requestCode, int cellnum, String filename) {
        activity.handlePhotoResult(requestCode, cellnum, filename);
    }
}
