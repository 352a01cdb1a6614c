/*
 * Defines the calls between the file-reader screen and its presenter: the view opens a local path
 * or shows an error, and the presenter downloads.
 */
package com.gs.zhizhigs.filereader

import android.app.Activity
import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface FileReaderContract {
    interface ParentView : BaseView<Presenter> {
        fun openReaderFile(path: String)
        fun showErrorPage()
    }

    interface Presenter : BasePresenter {
        fun downloadFile(ac: Activity, fileUrl: String, savePath: String)
    }
}
