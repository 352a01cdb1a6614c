package com.gs.zhizhigs.beans.home

import java.io.Serializable

/**
 * A group of cameras at one place on the map. lon and lat are decimal degrees held as strings;
 * a group without them gets no marker. Serializable so it can be put into a Bundle.
 */
class LookGroupBean : Serializable {
    var id: Int? = null
    var groupName: String? = null
    var lon: String? = null
    var lat: String? = null
    var lookBeanList: ArrayList<LookBean>? = null
}
