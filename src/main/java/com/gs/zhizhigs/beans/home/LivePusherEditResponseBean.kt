package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * The pusher row as the server stored it after the edit.
 */
class LivePusherEditResponseBean : BaseResponse() {
    var id: Int? = null
    var pushUrl: String? = null
    var isPlay: Int? = null
}
