/*
 * Forwards connectivity changes from NetWorkUtil to the view through the holder from weakSaveGet.
 * Nothing happens when that holder yields null.
 */
package com.gs.zhizhigs.oa.file.copy

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OACopyNetWorkListener(view: OACopyContract.ParentView) : NetWorkListener {

    private val weakViewGet = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }
}
