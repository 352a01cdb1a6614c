package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Reports a pusher's state to the server: id of the pusher row, the address pushed to, and isPlay
 * (1 playing, -1 ended).
 */
class LivePusherEditRequestBean : BaseRequest() {
    var id: Int = 0
    var pushUrl: String = ""
    var isPlay: Int = 0
}
