// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

/** A line on the map; remove() takes it off the map it was added to. */
public class Polyline {

    private final List<Polyline> polylines;
    private final View mapView;
    private final PolylineOptions options;

    /** Made by AMap.addPolyline: the map's line list and its view. */
    public Polyline(List<Polyline> polylines, View mapView, PolylineOptions options) {
        this.polylines = polylines;
        this.mapView = mapView;
        this.options = options;
    }

    public void remove() {
        polylines.remove(this);
        mapView.invalidate();
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }
}
