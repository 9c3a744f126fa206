/*
 * On each animation frame, copies the evaluated SweepState's sweep into the panel's animatedAngle
 * and asks the panel to redraw, so the progress arc grows with the animation.
 */
package com.fenvenor.instalment.viewSesameCreditPanel;

import android.animation.ValueAnimator;

class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SesameCreditPanel panel;

    SweepUpdateListener(SesameCreditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        SweepState state = (SweepState)va.getAnimatedValue();
        panel.animatedAngle = state.getSweep();
        panel.refresh();
    }
}
