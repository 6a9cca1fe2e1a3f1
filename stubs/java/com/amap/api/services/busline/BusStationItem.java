// Stand-in of the AMap search SDK for running the app here.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

/** A stop of a bus line. */
public class BusStationItem {

    private final String busStationName;
    private final LatLonPoint latLonPoint;

    BusStationItem(String busStationName, LatLonPoint latLonPoint) {
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
