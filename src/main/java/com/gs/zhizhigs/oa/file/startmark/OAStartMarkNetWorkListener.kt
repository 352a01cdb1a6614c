/*
 * Forwards network error reports to the view returned by weakSaveGet, and drops them when that is
 * null.
 */
package com.gs.zhizhigs.oa.file.startmark

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OAStartMarkNetWorkListener(view: OAStartMarkContract.ParentView) :
    NetWorkListener {
    private val weakViewGet = view.weakSaveGet()
    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }
}
