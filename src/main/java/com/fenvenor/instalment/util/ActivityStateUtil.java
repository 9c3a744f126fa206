/*
 * Both checks give one answer: isActivityVisible just calls isActive, so a paused but live
 * activity also counts.
 */
package com.fenvenor.instalment.util;

import android.app.Activity;

/**
 * The state of an activity, which the screens check before showing their optional rows.
 */
public class ActivityStateUtil {

    /**
     * True while the activity is live: neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        // isFinishing is true from the finish() call on, and isDestroyed is true after onDestroy.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True when the activity can be on screen, i.e. it is live (a resumed activity is).
     */
    public static boolean isActivityVisible(Activity activity) {
        return isActive(activity);
    }
}
