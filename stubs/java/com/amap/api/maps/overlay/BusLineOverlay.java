// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bus line on an AMap: a line through its stops in getBusColor(), a marker at each stop
 * with the start, end and stop icons the protected getters give.
 */
public class BusLineOverlay {

    private final Context context;
    private final AMap aMap;
    private final BusLineItem busLine;
    private final List<Marker> stationMarkers = new ArrayList<Marker>();
    private Polyline polyline;

    public BusLineOverlay(Context context, AMap amap, BusLineItem busLineItem) {
        this.context = context;
        this.aMap = amap;
        this.busLine = busLineItem;
    }

    public void addToMap() {
        List<BusStationItem> stations = busLine.getBusStations();
        PolylineOptions line = new PolylineOptions().color(getBusColor());
        for (BusStationItem station : stations) {
            line.add(toLatLng(station));
        }
        polyline = aMap.addPolyline(line);
        for (int i = 0; i < stations.size(); i++) {
            BitmapDescriptor icon = i == 0 ? getStartBitmapDescriptor()
                    : i == stations.size() - 1 ? getEndBitmapDescriptor() : getBusBitmapDescriptor();
            stationMarkers.add(aMap.addMarker(new MarkerOptions()
                    .position(toLatLng(stations.get(i))).icon(icon)));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
    }

    /** Moves the camera to the centre of the line's stops; the zoom stays. */
    public void zoomToSpan() {
        List<BusStationItem> stations = busLine.getBusStations();
        if (stations.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (BusStationItem station : stations) {
            LatLng point = toLatLng(station);
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
    }

    private static LatLng toLatLng(BusStationItem station) {
        return new LatLng(station.getLatLonPoint().getLatitude(), station.getLatLonPoint().getLongitude());
    }

    /** Icon of the stops between start and end; null draws a plain dot. */
    protected BitmapDescriptor getBusBitmapDescriptor() {
        return null;
    }

    protected int getBusColor() {
        return Color.rgb(80, 120, 220);
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }
}
