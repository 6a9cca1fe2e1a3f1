/*
 * Approximates the distance in meters between two longitude/latitude points with a flat-plane
 * projection, scaling the longitude difference by the cosine of the mean latitude; any coordinate
 * exactly zero yields 0.
 */
package com.project.utils;

public class LocationDistanceUtils {
	private static final double PI = 3.1415926535897932384626433832795d;
    private static final double R = 6371229d; 
    
    public static final int distance(double aLng, double aLat, double bLng, double bLat){
    	if(aLng == 0 || aLat == 0 || bLat == 0 || bLng == 0){
    		return 0;
    	}
    	return (int) getDistance(aLng, aLat, bLng, bLat);
    }
    
    private static double getDistance(double aLng, double aLat, double bLng, double bLat) {
        double x = (bLng - aLng) * PI * R * Math.cos(((aLat + bLat) / 2) * PI / 180) / 180;
        double y = (bLat - aLat) * PI * R / 180;
        return Math.hypot(x, y);
    }
}
