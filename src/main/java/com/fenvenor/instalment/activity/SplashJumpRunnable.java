/*
 * Decides where the app goes after the splash screen from one stored flag. A returning user goes
 * to MainActivity, with any push command carried over, and a first-time user goes to the guide.
 * Either way the splash activity finishes, so back does not return to it. It reads
 * SplashActivity's activity Context and pushResult fields and calls its getPushCmd.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.fenvenor.instalment.util.CartPrefs;

class SplashJumpRunnable implements Runnable {

    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Despite its name, "is_first_open" is true once the guide has been shown; false, which is
        // the default, means this is the first launch.
        boolean guideShown = CartPrefs.getBoolean(activity.activity, "is_first_open", false);
        if (guideShown) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            // The "getContent" extra is added only when there is a push result and getPushCmd
            // returns a non-null command; otherwise MainActivity starts with no extra.
            if (activity.pushResult != null) {
                String pushCmd = activity.getPushCmd(activity.pushResult);
                if (pushCmd != null) {
                    intent.putExtra("getContent", pushCmd);
                }
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Setting the flag before leaving means the guide shows only once. On this path any
            // push command is not forwarded.
            CartPrefs.setBoolean(activity.activity, "is_first_open", true);
            Intent intent = new Intent(activity.activity, GuideActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
