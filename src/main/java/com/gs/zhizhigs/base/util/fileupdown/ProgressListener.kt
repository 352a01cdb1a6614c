package com.gs.zhizhigs.base.util.fileupdown

/**
 * Progress of one transfer in bytes; contentLength is -1 when the size is unknown. Called on
 * OkHttp's threads.
 */
interface ProgressListener {
    fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean)
}
