// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.model;

/** How the my-location point looks. The stand-in map draws it as a blue dot. */
public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
