// Stand-in of the AMap location SDK for running the app here.
package com.amap.api.location;

import android.location.Location;

/** A fix with the outcome of the request that gave it. */
public class AMapLocation extends Location {

    private final AMapLocException exception;

    AMapLocation(Location fix) {
        super(fix);
        exception = new AMapLocException(0);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        exception = new AMapLocException(errorCode);
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
