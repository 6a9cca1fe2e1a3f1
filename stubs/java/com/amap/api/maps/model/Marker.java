// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

/** A marker on the map; remove() takes it off the map it was added to. */
public class Marker {

    private final List<Marker> markers;
    private final View mapView;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private Object object;

    /** Made by AMap.addMarker: the map's marker list and its view. */
    public Marker(List<Marker> markers, View mapView, MarkerOptions options) {
        this.markers = markers;
        this.mapView = mapView;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
