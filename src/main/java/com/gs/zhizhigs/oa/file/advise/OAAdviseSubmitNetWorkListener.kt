/*
 * Relays network-state changes to the view obtained through weakSaveGet, dropping the call when
 * that yields null.
 */
package com.gs.zhizhigs.oa.file.advise

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OAAdviseSubmitNetWorkListener(view: OAAdviseSubmitContract.ParentView) : NetWorkListener {

    private val weakViewGet = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }
}
