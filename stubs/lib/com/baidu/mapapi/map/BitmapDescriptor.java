// Stand-in for the Baidu Maps SDK's BitmapDescriptor: the icon of a marker, kept as the drawable resource id
// it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Nothing is held beyond the resource id, so there is nothing to free. */
    public void recycle() {
    }
}
