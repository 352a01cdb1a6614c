// Stand-in for the Baidu Maps SDK's PoiSearch: nearby search over the places of PlaceCatalog. A place matches
// when, for some '$'-separated part of the keyword, its name or address contains the part or the part contains
// its name (so "在X附近" finds X). Matches are sorted nearest first, cut to the radius when radiusLimit is set,
// paged, and delivered on the main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceCatalog;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and searches nothing) after destroy or without a location. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) return false;
        final PoiResult result = new PoiResult(nearby(option));
        PlaceCatalog.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    /** No answer is delivered after this, not even one already on its way. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static List<PoiInfo> nearby(PoiNearbySearchOption option) {
        final LatLng at = option.location;
        List<String> parts = new ArrayList<>();
        for (String p : option.keyword.split("\\$")) {
            if (!p.trim().isEmpty()) parts.add(p.trim());
        }
        List<PlaceCatalog.Place> found = new ArrayList<>();
        for (PlaceCatalog.Place place : PlaceCatalog.places()) {
            if (option.radiusLimit && DistanceUtil.getDistance(at, place.location) > option.radius) continue;
            for (String part : parts) {
                if (place.name.contains(part) || place.address.contains(part) || part.contains(place.name)) {
                    found.add(place);
                    break;
                }
            }
        }
        Collections.sort(found, new Comparator<PlaceCatalog.Place>() {
            @Override
            public int compare(PlaceCatalog.Place a, PlaceCatalog.Place b) {
                return Double.compare(DistanceUtil.getDistance(at, a.location), DistanceUtil.getDistance(at, b.location));
            }
        });
        int capacity = Math.max(1, option.pageCapacity);
        int from = Math.max(0, option.pageNum) * capacity;
        if (from >= found.size()) return null;
        List<PoiInfo> page = new ArrayList<>();
        for (PlaceCatalog.Place place : found.subList(from, Math.min(found.size(), from + capacity))) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address;
            info.location = place.location;
            page.add(info);
        }
        return page;
    }
}
