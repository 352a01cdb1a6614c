/*
 * Shows a document, given by URL in the intent, inside fileReader_reader, using a copy in the
 * download folder when there is one and downloading it otherwise. onCreate starts the X5
 * environment if userInfo says it is not ready, then creates the presenter and registers a network
 * listener before initView decides between opening, downloading and the error page. The presenter
 * calls back openReaderFile or showErrorPage when a download ends. onDestroy stops the display and
 * removes the listener.
 */
package com.gs.zhizhigs.filereader

import android.os.Bundle
import android.view.View
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.tencent.smtt.sdk.QbSdk
import kotlinx.android.synthetic.main.activity_file_reader.*
import java.io.File

class FileReaderActivity : BaseActivity(), FileReaderContract.ParentView {
    companion object {
        const val KEY_FILEURL = "fileUrl"
    }

    private lateinit var mPresenter: FileReaderContract.Presenter
    override fun getPresenter(): FileReaderContract.Presenter = mPresenter
    override fun setContentViewId(): Int = R.layout.activity_file_reader


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("*********FileReaderActivity TBS X5Status:${userInfo.x5State}")
        // The callback stores the init result in userInfo.x5State, so a later open skips this step
        // once init has succeeded.
        if (!userInfo.x5State) {
            val cb = object : QbSdk.PreInitCallback {
                override fun onViewInitFinished(isSuccess: Boolean) {
                    log("********FileReaderActivity TBS onViewInitFinished：${isSuccess}********")
                    userInfo.x5State = isSuccess
                }

                override fun onCoreInitFinished() {}
            }
            QbSdk.initX5Environment(this, cb)
        }
        // The presenter must exist before initView runs, because initView may call downloadFile on
        // it.
        mPresenter = FileReaderPresenter(this)
        mPresenter.start()
        netWorkListener = FileReaderNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
        initView()
    }

    private fun initView() {
        toolbar_fileReader.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        // A missing extra becomes an empty string, so the later string calls never see null.
        val fileUrl = intent.getStringExtra(KEY_FILEURL) ?: ""
        fileReader_reader.initReaderView()
        val fileName = fileUrl.getFileName()
        if (fileName.isNotBlank()) {
            toolbar_fileReader.titleText = fileName
        }
        // The lookup path and the download save path are both DOWNLOAD_FILE_PATH + fileName, so a
        // file downloaded once is opened locally the next time.
        if (fileIsExists(fileName)) {
            log("*********fileIsExists:true**********")
            openReaderFile(Constant.DOWNLOAD_FILE_PATH + fileName)
        } else {
            log("*********fileIsExists:false**********")
            // isNetWorkOk starts true and only changes when the listener reports, so a download is
            // tried unless a failure has already been reported.
            if (isNetWorkOk) {
                mPresenter.downloadFile(this, fileUrl, Constant.DOWNLOAD_FILE_PATH + fileName)
            } else {
                showErrorPage()
            }
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called off the main thread, such as from the download
     * result callback.
     */
    override fun openReaderFile(path: String) {
        runOnUiThread { fileReader_reader.startFileDisplay(path) }
    }

    /**
     * 判断下载目录下的文件是否存在，空文件会被删除
     * @param fileName 文件名
     */
    private fun fileIsExists(fileName: String): Boolean {
        if (fileName.isBlank()) {
            return false
        }
        val file = File(Constant.DOWNLOAD_FILE_PATH + fileName)
        var result = false
        if (file.exists()) {
            // A zero-length file, for example one left by an interrupted download, is deleted and
            // reported as missing, so initView downloads it again.
            if (file.length() == 0L) {
                file.delete()
            } else {
                result = true
            }
        }
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        fileReader_reader?.onStopDisplay()
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg, false)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    private lateinit var netWorkListener: FileReaderNetWorkListener
    /**
     * Written only by notifyNetWorkError, which also updates the toolbar's network indicator.
     */
    private var isNetWorkOk = true
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
        toolbar_fileReader.onNetChange(isOk)
    }

    /**
     * Hides the reader and shows the no-file view; runOnUiThread lets the download error callback
     * call it from any thread.
     */
    override fun showErrorPage() {
        runOnUiThread {
            fileReader_reader.visibility = View.GONE
            fileReader_noFile.visibility = View.VISIBLE
        }
    }
}
