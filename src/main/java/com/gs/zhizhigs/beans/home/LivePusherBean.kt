package com.gs.zhizhigs.beans.home

import java.io.Serializable

/**
 * One pusher (a law-enforcement user's camera) of a live room. isPlay: 0 not started, 1 playing,
 * -1 ended (see LIVE_STATUS). The server gives the address to push to and the one to play from.
 */
class LivePusherBean : Serializable {
    var id: Int? = null
    var apparitorID: Int? = null
    var userID: Int? = null
    var userName: String? = null
    var title: String? = null
    var isPlay: Int? = null
    var pushUrl: String? = null
    var playUrl: String? = null
}
