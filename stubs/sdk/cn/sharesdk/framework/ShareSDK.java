// Stand-in for ShareSDK (not the vendor's code): only the members the app calls; there is nothing
// to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing here, unlike ShareSDK's initSDK, which sets the SDK up for the app.
     */
    public static void initSDK(Context context) {
    }
}
