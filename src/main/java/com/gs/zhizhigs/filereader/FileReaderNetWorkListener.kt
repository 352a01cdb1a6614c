/*
 * Forwards network status changes to the file-reader view, held through weakSaveGet; when that
 * result is null, the reports are dropped.
 */
package com.gs.zhizhigs.filereader

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class FileReaderNetWorkListener(view: FileReaderContract.ParentView) : NetWorkListener {
    private val mView: FileReaderContract.ParentView? = view.weakSaveGet()
    override fun notifyNetWorkError(isOk: Boolean) {
        mView?.notifyNetWorkError(isOk)
    }
}
