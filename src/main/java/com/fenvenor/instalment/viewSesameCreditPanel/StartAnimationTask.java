/*
 * Runnable that startAnimation posts with a 100 ms delay; it starts the panel's current animator.
 */
package com.fenvenor.instalment.viewSesameCreditPanel;

class StartAnimationTask implements Runnable {
    final SesameCreditPanel panel;

    StartAnimationTask(SesameCreditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.animator.start();
    }
}
