// Stand-in for the Baidu Maps SDK's MapStatusUpdate: a camera change, either to a status or to the centre of a
// bounds (zoom kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The camera after this change is applied to current. */
    MapStatus applyTo(MapStatus current) {
        LatLng target = current.target;
        float zoom = current.zoom;
        if (status != null) {
            if (status.target != null) target = status.target;
            if (!Float.isNaN(status.zoom)) zoom = status.zoom;
        }
        if (bounds != null && bounds.getCenter() != null) {
            target = bounds.getCenter();
        }
        return new MapStatus(target, zoom);
    }
}
