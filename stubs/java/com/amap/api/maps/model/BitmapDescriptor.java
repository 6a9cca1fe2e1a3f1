// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.model;

/**
 * A marker image. The stand-in map draws markers as dots with text, so it keeps only the
 * resource id or the text of the view it was made from; toString gives that text.
 */
public class BitmapDescriptor {

    private final int resourceId;
    private final String text;

    BitmapDescriptor(int resourceId, String text) {
        this.resourceId = resourceId;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
