// Stand-in for the Baidu Maps SDK's Overlay: something drawn on a BaiduMap (a Marker or a Polyline) that can
// be taken off it.
package com.baidu.mapapi.map;

public abstract class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        map.removeOverlay(this);
    }
}
