/*
 * Passes network-state changes on to the mark-detail view, and skips the call when weakSaveGet
 * yields null.
 */
package com.gs.zhizhigs.oa.file.detail

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

class OAMarkDetailNetWorkListener(view: OAMarkDetailContract.ParentView) : NetWorkListener {

    private val weakViewGet = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }


}
