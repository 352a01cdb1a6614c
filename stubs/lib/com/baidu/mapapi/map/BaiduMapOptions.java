// Stand-in for the Baidu Maps SDK's BaiduMapOptions: display options of a MapView built in code; with no
// renderer they have no effect.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
