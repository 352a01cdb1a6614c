/*
 * Asks the server whether a live stream with the given ID has begun and hands the answer to a
 * Boolean callback. Both the error handler and an unsuccessful or empty response report false.
 */
package com.gs.zhizhigs.home.widget

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.beans.home.LIVE_STATUS
import com.gs.zhizhigs.beans.home.LivePusherRequestBean
import com.gs.zhizhigs.beans.home.LivePusherResponseBean

object LiveAdapterStateUtils {

    /**
     * 查询直播是否开始
     */
    public fun getLivePusherList(
        liveId: Int,
        result:(state:Boolean)->Unit
    ){
        httpGet<LivePusherResponseBean> {
            method = HttpMethod.GET
            url = "v1/apparitorUser/apparitorUserList"
            // The live ID travels in the request body as apparitorID.
            body = LivePusherRequestBean().apply { apparitorID = liveId }
            error {
                it?.printStackTrace()
                result.invoke(false)
            }
            responseGet { success, data, error ->
                if (success && data != null) {
                    // This is true when at least one returned item has isPlay equal to the
                    // livestarted index. A null items list yields false.
                    result.invoke(data.items?.any { it.isPlay == LIVE_STATUS.livestarted.index } ?: false)
                } else {
                    result.invoke(false)
                }
            }
        }
    }
}
