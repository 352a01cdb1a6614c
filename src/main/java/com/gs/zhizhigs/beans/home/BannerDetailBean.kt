/*
 * Serializable banner detail whose text fields default to empty strings, while imageList may be
 * null.
 */
package com.gs.zhizhigs.beans.home

import java.io.Serializable

class BannerDetailBean : Serializable {
    var type: String = "";
    var village: String = "";
    var title: String = "";
    var content: String = "";
    var imageList: List<String>? = null;
}
