// Stand-in for the Baidu Maps SDK's ReverseGeoCodeResult: the address and a short description of a point
// (texts never null).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;
    private final String sematicDescription;

    ReverseGeoCodeResult(LatLng location, String address, String sematicDescription) {
        this.location = location;
        this.address = address;
        this.sematicDescription = sematicDescription;
    }

    /** The point asked about. */
    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /** E.g. "海韵广场附近35米" (the SDK's spelling of "semantic"). */
    public String getSematicDescription() {
        return sematicDescription;
    }
}
