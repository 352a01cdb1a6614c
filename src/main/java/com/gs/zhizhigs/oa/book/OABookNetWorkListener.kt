/*
 * Forwards network-state changes to the book view, skipping the call when weakSaveGet returned
 * null.
 */
package com.gs.zhizhigs.oa.book

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OABookNetWorkListener(
        view: OABookContract.ParentView
) : NetWorkListener {

    private val weakViewGet = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }
}
