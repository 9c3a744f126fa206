// Stand-in for the Umeng analytics SDK (not the vendor's code): only the members the app calls.
// Nothing is sent anywhere; the last event id is kept so that a test can see the app report its event.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /** Id of the last event passed to onEvent, or null when none was sent. */
    public static volatile String lastEvent;

    /**
     * Session and page calls record nothing here, unlike Umeng's, which time sessions and pages
     * for reporting.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
        lastEvent = eventId;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        lastEvent = eventId;
    }
}
