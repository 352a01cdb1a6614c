package com.gs.zhizhigs.base.util.fileupdown

/**
 * End of a download: the saved file's path, or why it failed. Called on OkHttp's threads.
 */
interface DownLoadResultListener {
    fun onError(msg: String)

    fun onSuccess(filePath: String)
}
