// Stand-in for the Baidu location SDK (not the vendor's code): a device that reports the location
// it is given. setDeviceLocation sets that location; each start() posts it once to the registered
// listeners on the main looper, and reports nothing when no location was given.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation deviceLocation;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Sets the location the device reports from now on; null makes it report nothing. */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        // The option is stored but never read. Baidu's client follows it for mode, coordinate
        // type, scan span and address.
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = deviceLocation;
        if (location == null) {
            return;
        }
        // Posts one report per start. Baidu's client keeps reporting at the scan span when one is
        // set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A client stopped before the fix arrives reports nothing.
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
