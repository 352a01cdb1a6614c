/*
 * Forwards each network state change from NetWorkUtil to the home parent view obtained through
 * weakSaveGet, and does nothing when that view is null.
 */
package com.gs.zhizhigs.home

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class HomeNetWorkListener(view: HomeContract.ParentView) : NetWorkListener {

    private val mView: HomeContract.ParentView? = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        mView?.notifyNetWorkError(isOk)
    }

}
