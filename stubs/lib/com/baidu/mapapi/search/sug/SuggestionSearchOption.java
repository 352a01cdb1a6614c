// Stand-in for the Baidu Maps SDK's SuggestionSearchOption: the typed keyword and the city to look in.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword = "";
    String city = "";

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city == null ? "" : city;
        return this;
    }
}
