/*
 * Shared click handler for the picker popup's three buttons. Each tap first calls the popup's
 * dismiss, which starts its slide-down animation.
 */
package com.fenvenor.instalment.view;

import android.view.View;

class PhotoPickerClickListener implements View.OnClickListener {
    
     final PhotoPicker owner;
    
     PhotoPickerClickListener(PhotoPicker owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view) {
        
        owner.popupWindow.dismiss();
        switch (view.getId()) {
        
        }
    }
}
