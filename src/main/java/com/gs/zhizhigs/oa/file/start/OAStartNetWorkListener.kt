/*
 * Forwards network status changes to the view obtained through weakSaveGet, doing nothing when
 * that reference is null.
 */
package com.gs.zhizhigs.oa.file.start

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OAStartNetWorkListener(view : OAStartContract.ParentView) : NetWorkListener{
    private  val  weakViewGet : OAStartContract.ParentView? = view.weakSaveGet()

    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk);
    }
}
