package com.gs.zhizhigs.beans.home

import java.io.Serializable

/**
 * One camera of a LookGroupBean. monitorUrl is the player's ezopen:// address; coverImg is a
 * picture path on the server. Serializable so it can be put into a Bundle.
 */
class LookBean : Serializable {
    var id: Int? = null
    var groupId: Int? = null
    var monitorId: String? = null
    var monitorName: String? = null
    var monitorUrl: String? = null
    var coverImg: String? = null
}
