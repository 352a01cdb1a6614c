// Stand-in for the Baidu Maps SDK's SuggestionResult: the places suggested for a typed keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    /** One suggested place: its name (key), city, district and position (pt). */
    public static class SuggestionInfo {
        public String key = "";
        public String city = "";
        public String district = "";
        public LatLng pt;
    }

    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
        if (allSuggestions == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    /** The suggestions, in catalogue order; null when there are none. */
    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
