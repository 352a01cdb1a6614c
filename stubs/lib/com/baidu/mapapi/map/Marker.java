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

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, Bundle extraInfo, int zIndex) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.zIndex = zIndex;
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

    /** The angle only affects drawing. */
    public void setRotate(float rotate) {
    }
}
