// Stand-in for the Baidu Maps SDK's OnGetSuggestionResultListener: receives SuggestionSearch answers on the
// main looper.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
