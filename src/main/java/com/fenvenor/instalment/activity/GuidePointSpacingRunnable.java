/*
 * Sets GuideActivity.pointSpacing from the laid-out indicator dots. If it ran before layout,
 * getLeft would return 0 for both children and the spacing would be 0.
 */
package com.fenvenor.instalment.activity;

/**
 * Measures the spacing between guide page indicators.
 */
class GuidePointSpacingRunnable implements Runnable {

    final GuideActivity activity;

    GuidePointSpacingRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Needs at least two laid-out indicator children. Left edges at 0 and 40 give a
        // pointSpacing of 40.
        activity.pointSpacing = activity.indicatorLayout.getChildAt(1).getLeft() - activity.indicatorLayout.getChildAt(0).getLeft();
    }
}
