// Stand-in for the Baidu Maps SDK's SuggestionSearch: suggests the places of PlaceCatalog in the option's city
// whose name or address contains the (trimmed, non-empty) keyword; delivered on the main looper.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.PlaceCatalog;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and searches nothing) after destroy. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null) return false;
        final SuggestionResult result = new SuggestionResult(suggest(option.keyword.trim(), option.city));
        PlaceCatalog.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    /** No answer is delivered after this, not even one already on its way. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static List<SuggestionResult.SuggestionInfo> suggest(String keyword, String city) {
        if (keyword.isEmpty()) return null;
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        for (PlaceCatalog.Place place : PlaceCatalog.places()) {
            if (!PlaceCatalog.inCity(place, city)) continue;
            if (place.name.contains(keyword) || place.address.contains(keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.pt = place.location;
                list.add(info);
            }
        }
        return list.isEmpty() ? null : list;
    }
}
