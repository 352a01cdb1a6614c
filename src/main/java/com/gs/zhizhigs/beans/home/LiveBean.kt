package com.gs.zhizhigs.beans.home

import java.io.Serializable

/**
 * A live room (直播间). apparitorImg is a picture path on the server. Serializable so it can be
 * handed to LiveDetailActivity as an extra.
 */
class LiveBean : Serializable {
    var id: Int? = null
    var title: String? = null
    var apparitorImg: String? = null
}
