// Stand-in for the Baidu Maps SDK's PoiDetailSearchResult: a result type of OnGetPoiSearchResultListener that
// no search here produces.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
