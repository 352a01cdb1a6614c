package com.gs.zhizhigs.beans.lianxun

import java.io.Serializable

/**
 * One named place of a fixed-point patrol (a waypoint). Serializable because it travels inside
 * LianXunTaskBean.taskProcess and in marker bundles. Coordinates are strings, as the server keeps
 * them.
 */
class TaskPointBean : Serializable {
    var address: String? = null
    var lat: String? = null
    var lon: String? = null
}
