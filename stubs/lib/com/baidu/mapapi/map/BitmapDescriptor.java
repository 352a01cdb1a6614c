// Stand-in for the Baidu Maps SDK's BitmapDescriptor: the icon of a marker, kept as the drawable resource id
// it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
