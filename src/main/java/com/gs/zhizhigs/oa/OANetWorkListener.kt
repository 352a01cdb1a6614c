/*
 * Passes network changes from NetWorkUtil to the OA view; when weakSaveGet returned null, each
 * change is dropped.
 */
package com.gs.zhizhigs.oa

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OANetWorkListener(view: OAContract.ParentView) : NetWorkListener {

    private val mView: OAContract.ParentView? = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        mView?.notifyNetWorkError(isOk)
    }
}
