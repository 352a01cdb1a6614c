// Stand-in for the Baidu Maps SDK's Projection: maps a point to view pixels for the map's current camera, on a
// Web-Mercator world of 256 * 2^zoom pixels, with the camera target at the view's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final View view;

    Projection(MapStatus status, View view) {
        this.status = status;
        this.view = view;
    }

    public Point toScreenLocation(LatLng point) {
        double world = 256.0 * Math.pow(2, status.zoom);
        double dx = (mercatorX(point) - mercatorX(status.target)) * world;
        double dy = (mercatorY(point) - mercatorY(status.target)) * world;
        int cx = view == null ? 0 : view.getWidth() / 2;
        int cy = view == null ? 0 : view.getHeight() / 2;
        return new Point((int) Math.round(cx + dx), (int) Math.round(cy + dy));
    }

    /** 0..1 from west to east. */
    private static double mercatorX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    /** 0..1 from north to south. */
    private static double mercatorY(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
