// Stand-in for the Baidu Maps SDK's OverlayOptions: the description of an overlay that BaiduMap.addOverlay
// turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    /** The overlay these options describe, owned by map. */
    abstract Overlay newOverlay(BaiduMap map);
}
