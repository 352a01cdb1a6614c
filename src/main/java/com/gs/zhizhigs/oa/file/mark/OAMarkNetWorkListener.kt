/*
 * Forwards network state changes to the mark view, and the safe call skips forwarding when
 * weakViewGet is null.
 */
package com.gs.zhizhigs.oa.file.mark

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class OAMarkNetWorkListener(view: OAMarkContract.ParentView): NetWorkListener {

    private val weakViewGet=view.weakSaveGet()


    override fun notifyNetWorkError(isOk: Boolean) {

        weakViewGet?.notifyNetWorkError(isOk)
    }

}
