/*
 * Callback Downloader calls once per run with the file and final status.
 */
package com.gs.zhizhigs.base.util

interface FileDownloadListener {

    /**
     * 下载完成事件
     */
    fun onDownloadFinished(fileKey: MyFile,
                           state: Int)
}
