// Stand-in of the AMap location SDK for running the app here.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location requests answered from the device's own LocationManager: its last known location
 * (gps, then network) is delivered once, on the main thread, to each listener still registered.
 */
public class LocationManagerProxy {

    private static LocationManagerProxy instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    /**
     * minTime and minDistance are ignored here: the listener gets one answer, from the device's
     * last known location, where the AMap SDK keeps sending fixes while the request stands.
     */
    public void requestLocationData(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.remove(listener)) {
                    return;
                }
                Location fix = lastKnownLocation();
                listener.onLocationChanged(fix != null ? new AMapLocation(fix)
                        : new AMapLocation(provider, AMapLocException.ERROR_CODE_NO_FIX));
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return fix;
        } catch (SecurityException e) {
            // No location permission: no fix.
            return null;
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
