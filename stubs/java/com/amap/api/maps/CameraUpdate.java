// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** A camera change made by CameraUpdateFactory: a whole position, or a new centre and/or zoom. */
public class CameraUpdate {

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    /** zoom NaN keeps the current zoom; target null keeps the current centre. */
    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom, current.tilt, current.bearing);
    }
}
