// Stand-in for the Tencent XG push SDK (not the vendor's code): only the members the app calls.
// It keeps whether push is on and the bound account, so a test can see what reached it, and it
// reports a notification click that a test puts on the intent that starts an activity.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

    /** String extra of a starting intent that stands for a notification click with this custom content. */
    public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

    /** True while push is registered. */
    public static volatile boolean registered;
    /** Account given with the last registration; null when registered without one, or unregistered. */
    public static volatile String account;

    /**
     * Returns the click result carried by the intent that started the activity, or null when it
     * carries none.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
    }

    public static void onActivityStoped(Activity activity) {
    }

    public static void registerPush(Context context) {
        registered = true;
        account = null;
    }

    /**
     * Registers at once with no network call. XG's registerPush contacts the push server and can
     * fail.
     */
    public static void registerPush(Context context, String account) {
        registered = true;
        XGPushManager.account = account;
    }

    public static void unregisterPush(Context context) {
        registered = false;
        account = null;
    }
}
