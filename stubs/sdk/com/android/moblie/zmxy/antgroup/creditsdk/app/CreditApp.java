// Stand-in for the Zhima credit SDK (not the vendor's code): a sign-in stand-in. No sign-in service
// is rebuilt and no user signs in here, so authenticate answers onCancel().
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class CreditApp {

    private static CreditApp instance;

    private final Context context;

    private CreditApp(Context context) {
        this.context = context;
    }

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new CreditApp(context);
        }
        return instance;
    }

    public void authenticate(Activity activity, String productCode, Object extra, String appId,
                             String openId, Map<String, String> customParams,
                             ICreditListener listener) {
        // Always cancels at once and shows nothing. The Zhima SDK starts its authorization flow
        // and reports that flow's outcome.
        listener.onCancel();
    }

    /** Nothing is started for a result, so there is nothing to pass on. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
