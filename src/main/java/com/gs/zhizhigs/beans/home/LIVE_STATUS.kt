package com.gs.zhizhigs.beans.home

/**
 * The values of LivePusherBean.isPlay: not started yet, or playing. A finished push is -1.
 */
enum class LIVE_STATUS(val index: Int) {
    liveNoStart(0),
    livestarted(1)
}
