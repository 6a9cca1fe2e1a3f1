// Stand-in of the AMap location SDK for running the app here.
package com.amap.api.location;

/** The outcome of a location request: error code 0 with a fix, non-zero without. */
public class AMapLocException {

    /** The device had no last known location (or gave none). */
    public static final int ERROR_CODE_NO_FIX = 1;

    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
