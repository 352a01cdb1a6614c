// Stand-in for the Baidu Maps SDK's BitmapDescriptorFactory: makes icons from drawable ids without loading
// them (no Context needed).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
