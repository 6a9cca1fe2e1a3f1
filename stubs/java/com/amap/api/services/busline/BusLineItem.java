// Stand-in of the AMap search SDK for running the app here.
package com.amap.api.services.busline;

import java.util.List;

/** A bus line found by BusLineSearch: its name, id and stops in order (the line runs through them). */
public class BusLineItem {

    private final String busLineId;
    private final String busLineName;
    private final List<BusStationItem> busStations;

    BusLineItem(String busLineId, String busLineName, List<BusStationItem> busStations) {
        this.busLineId = busLineId;
        this.busLineName = busLineName;
        this.busStations = busStations;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    @Override
    public String toString() {
        return busLineName;
    }
}
