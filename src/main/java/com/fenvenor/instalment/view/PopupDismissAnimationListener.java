/*
 * Holds one popup and dismisses it when the animation it listens to ends, so the popup stays shown
 * while the slide-out plays.
 */
package com.fenvenor.instalment.view;

import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Closes the popup once its slide-out animation has ended.
 */
class PopupDismissAnimationListener implements Animation.AnimationListener {

    final PopupWindow popupWindow;

    PopupDismissAnimationListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once per finished animation.
        popupWindow.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
