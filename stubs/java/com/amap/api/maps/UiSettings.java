// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps;

/** Which controls MapView draws: the my-location button (bottom left) and zoom buttons (bottom right). */
public class UiSettings {

    private final MapView mapView;
    boolean myLocationButtonEnabled;
    boolean zoomControlsEnabled = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        mapView.invalidate();
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        mapView.invalidate();
    }
}
