// Stand-in for the Baidu Maps SDK's DistanceUtil: great-circle (haversine) distance in metres on a sphere of
// radius 6378137 m.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {
    private static final double EARTH_RADIUS_M = 6378137.0;

    private DistanceUtil() {
    }

    /** Metres between the two points, or -1 when either is null. */
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) return -1.0;
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
