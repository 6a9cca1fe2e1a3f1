// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps;

import android.location.Location;

/** Gives the map its my-location fixes: activated by AMap.setMyLocationEnabled(true). */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
