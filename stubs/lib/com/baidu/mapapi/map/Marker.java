// Stand-in for the Baidu Maps SDK's Marker: a marker on a BaiduMap, keeping the data of its MarkerOptions and
// later moves.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;
    private final int zIndex;
    private final boolean draggable;
    private float rotate;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, Bundle extraInfo, int zIndex, boolean draggable) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.zIndex = zIndex;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** The Bundle given to MarkerOptions.extraInfo, or null when none was. */
    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
