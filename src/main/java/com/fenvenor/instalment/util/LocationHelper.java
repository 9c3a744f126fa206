/*
 * Sets up a fresh Baidu client on each call and routes its result through LocationCallbackAdapter
 * to the caller's callback.
 */
package com.fenvenor.instalment.util;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvenor.instalment.application.SoftApplication;

/**
 * Asks the Baidu location client for one fix with address details and hands it to the callback.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocationReceived(BDLocation location);
    }

    /**
     * Starts a new client on the application context. No scan interval is set, so the client
     * reports a single fix.
     */
    public static void requestLocation(LocationCallback callback) {
        // Each call makes its own client and listener, so two calls give two separate fixes.
        LocationClient client = new LocationClient(SoftApplication.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // The callers read the province, so address details are needed.
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new LocationCallbackAdapter(callback));
        // The callback does not run inside this call; it comes later, once the client has a fix.
        client.start();
    }
}
