/*
 * Wraps push registration with XGPushManager. The plain and account-bound variants also start
 * XGPushService after registering. registerPushForAll registers the account "*" and starts no
 * service. unregisterPush always uses the SoftApplication instance and ignores its context
 * argument.
 */
package com.fenvenor.instalment.util;

import android.content.Context;
import android.content.Intent;

import com.fenvenor.instalment.application.SoftApplication;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class PushManager {

    public static void registerPush(Context context) {
        XGPushManager.registerPush(context);
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    public static void registerPushWithAccount(Context context, String account) {
        XGPushManager.registerPush(context, account);
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    public static void registerPushForAll(Context context) {
        XGPushManager.registerPush(context, "*");
    }

    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(SoftApplication.getInstance());
    }
}
