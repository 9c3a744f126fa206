/*
 * Adapts the Baidu location listener to LocationHelper.LocationCallback, forwarding each received
 * BDLocation unchanged.
 */
package com.fenvenor.instalment.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationCallbackAdapter implements BDLocationListener{

    final LocationHelper.LocationCallback callback;

    LocationCallbackAdapter(LocationHelper.LocationCallback callback){
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null callback is accepted, and location updates are then dropped.
        if(callback!=null)
            callback.onLocationReceived(bdLocation);
    }
}
