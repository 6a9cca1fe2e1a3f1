// Stand-in of the AMap location SDK for running the app here.
package com.amap.api.location;

import android.location.LocationListener;

/** Gets the fixes asked for with LocationManagerProxy.requestLocationData. */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
