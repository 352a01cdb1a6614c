/*
 * Passes network state changes from NetWorkUtil to the auditor list view obtained through
 * weakSaveGet, and does nothing when that reference is null.
 */
package com.gs.zhizhigs.oa.file.auditor

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

class AuditorListNetWorkListener(view: AuditorListContract.ParentView):
    NetWorkListener {
    private val weakViewGet: AuditorListContract.ParentView? = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }
}
