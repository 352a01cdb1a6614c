// Stand-in for the Baidu Maps SDK's Polyline: a line on a BaiduMap, keeping the points, colour and width of
// its PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int color;
    private final int width;

    Polyline(BaiduMap map, List<LatLng> points, int color, int width) {
        super(map);
        this.points = Collections.unmodifiableList(points);
        this.color = color;
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }
}
