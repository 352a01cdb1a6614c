// Stand-in for the Baidu Location SDK's Poi: a named place near a fix (BDLocation.getPoiList).
package com.baidu.location;

public final class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
