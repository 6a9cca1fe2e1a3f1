// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What addPolyline draws: points joined by a line of one colour. */
public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private int color;
    private float width = 10;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
