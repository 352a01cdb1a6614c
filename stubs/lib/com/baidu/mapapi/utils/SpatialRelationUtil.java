// Stand-in for the Baidu Maps SDK's SpatialRelationUtil: circle containment by DistanceUtil's great-circle
// distance.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /** True when point lies within radius metres of center (false when either is null). */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null) return false;
        return DistanceUtil.getDistance(center, point) <= radius;
    }
}
