// Stand-in for the Baidu Maps SDK's PoiNearbySearchOption: a search for places matching a keyword ('$'
// separates alternatives) around a point. Each setter also returns the option.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    String keyword = "";
    LatLng location;
    int radius = 1000;
    boolean radiusLimit;
    int pageCapacity = 10;
    int pageNum;
    int scope = 1;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Metres around location. */
    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** True: only places within radius; false: nearest places first, the radius is no limit. */
    public PoiNearbySearchOption radiusLimit(boolean limit) {
        this.radiusLimit = limit;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int capacity) {
        this.pageCapacity = capacity;
        return this;
    }

    /** Page index from 0. */
    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /** 1 basic or 2 detailed information; the places here have one level of detail. */
    public PoiNearbySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
