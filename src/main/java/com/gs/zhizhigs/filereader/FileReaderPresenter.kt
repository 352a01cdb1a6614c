/*
 * Downloads a document to a given path and reports the outcome to the view, held through
 * weakSaveGet. downloadFile shows a loading dialog, then passes the URL and path to
 * FileUpDownUtils.downloadAndSaveFile. Progress is only logged; an error shows the error page, and
 * a success opens the file. Both outcomes then hide the dialog. start and initDefaultData have
 * empty bodies.
 */
package com.gs.zhizhigs.filereader

import android.app.Activity
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.base.util.fileupdown.DownLoadResultListener
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.base.util.fileupdown.ProgressListener

class FileReaderPresenter(mView: FileReaderContract.ParentView) : FileReaderContract.Presenter {
    private val weakViewGet: FileReaderContract.ParentView? = mView.weakSaveGet()
    override fun downloadFile(ac: Activity, fileUrl: String, savePath: String) {
        weakViewGet?.showLoading("文件加载中...")
        FileUpDownUtils.downloadAndSaveFile(
            ac,
            fileUrl,
            savePath,
            object : ProgressListener {
                override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
                    log("****currentBytes:$currentBytes, contentLength:$contentLength, done:$done****")
                }
            },
            object : DownLoadResultListener {
                // The error message is ignored; the view only switches to its no-file page.
                override fun onError(msg: String) {
                    weakViewGet?.showErrorPage()
                    weakViewGet?.hideLoading()
                }

                // Opens the path that the download reports, not the savePath argument.
                override fun onSuccess(filePath: String) {
                    weakViewGet?.openReaderFile(filePath)
                    weakViewGet?.hideLoading()
                }

            })
    }

    override fun start() {
    }

    private fun initDefaultData() {

    }
}
