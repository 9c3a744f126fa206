/*
 * Adapts PhotoPicker to CardUploadActivity: the base picker is built on the plain Activity
 * argument, and the upload screen is kept separately so it can receive each finished image.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;

import com.fenvenor.instalment.view.PhotoPicker;

/**
 * Passes each picked image to handlePhotoResult with the request code, result code and path
 * unchanged.
 */
class CardPhotoPicker extends PhotoPicker {

    final CardUploadActivity activity;

    CardPhotoPicker(CardUploadActivity cardUploadActivity, Activity activity) {
        super(activity);
        this.activity = cardUploadActivity;
    }

    @Override
    public void onImageReady(int requestCode, int resultCode, String path) {
        activity.handlePhotoResult(requestCode, resultCode, path);
    }
}
