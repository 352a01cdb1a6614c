// Stand-in for the Baidu Maps SDK's PoiIndoorResult: a result type of OnGetPoiSearchResultListener that no
// search here produces.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
