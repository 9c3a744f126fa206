/*
 * Wraps Android system services. TelephonyManager and Settings.Secure give device ids,
 * ConnectivityManager (through activeNetwork) gives network state, and intents start the installer
 * or stop a service. Nothing is cached; getNetworkType uses SoftApplication.getContext, and the
 * other methods use the caller's context.
 */
package com.fenvenor.instalment.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenvenor.instalment.application.SoftApplication;

import java.io.File;

/**
 * Device and package helpers: device ids, network state, installing a downloaded APK and
 * stopping a service by its class name.
 */
public class SystemUtils {

    /**
     * The device id reported by the telephony service; empty when the device has none (the pay
     * form sends it as it is, and a form value may not be null).
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the READ_PHONE_STATE permission; without it the platform throws SecurityException.
        String deviceId = telephonyManager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    public static String getAndroidId(Context context) {
        // Returned as read, with no null-to-empty step as in getImei.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Opens the system installer for the given APK. NEW_TASK lets a service or the application
     * context start it.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type routes the intent to the package installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active yet still connecting; isConnected makes that case false.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI" or "MOBILE" for the connected network ("NONE" when offline); other connection types
     * give their system type name.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(SoftApplication.getContext());
        // Same offline test as isNetworkAvailable.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                // Any other type, such as Ethernet, returns the name NetworkInfo gives it.
                return info.getTypeName();
        }
    }

    /**
     * Stops the service of this app whose class has the given fully qualified name.
     */
    public static void stopService(Context context, String className) {
        Intent intent = new Intent();
        // Naming this app's package makes the intent explicit; stopping a service that is not
        // running just returns false.
        intent.setClassName(context, className);
        context.stopService(intent);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network; both callers check for that.
        return manager.getActiveNetworkInfo();
    }
}
