package com.gs.zhizhigs.base.http

/**
 * The server's envelope: code 0 is success (on success only "result" is mapped, so code keeps its
 * default); any other code comes with a message.
 */
open class BaseResponse {
    var code: Int = 0
    var message: String? = null

    fun status200(): Boolean = code == 0
}
