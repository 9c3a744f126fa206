package com.fenvenor.instalment.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Gate for the developer-only parts of the UI (the push toggle row in settings and the
 * server-address button on the home screen): they are active and visible only when the running
 * app is a debuggable build.
 */
public class ActivityStateUtil {

    /**
     * True when the developer settings are active, i.e. the running app is debuggable.
     */
    public static boolean isActive(Context context) {
        return isDebuggable(context);
    }

    /**
     * True when the developer entry is to be shown, i.e. the running app is debuggable.
     */
    public static boolean isActivityVisible(Context context) {
        return isDebuggable(context);
    }

    private static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
