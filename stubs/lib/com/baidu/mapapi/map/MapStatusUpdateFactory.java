// Stand-in for the Baidu Maps SDK's MapStatusUpdateFactory: builds camera changes for BaiduMap.setMapStatus /
// animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /** A change to the given status; a null status changes nothing. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }

    /** A change that centres the map on the bounds. With no renderer there is no viewport to fit, so the zoom is kept. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, bounds);
    }
}
