/*
 * Serializable response holding a nullable list of LivePusherBean entries in items.
 */
package com.gs.zhizhigs.beans.home

import com.gs.zhizhigs.base.http.BaseResponse

import java.io.Serializable

class LivePusherResponseBean : BaseResponse(), Serializable{
    var items: ArrayList<LivePusherBean>? = null
}
