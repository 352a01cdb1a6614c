/*
 * Forwards network-state callbacks to the parent view obtained from weakSaveGet, skipping the call
 * when that is null.
 */
package com.gs.zhizhigs.login

import com.gs.zhizhigs.base.util.NetWorkListener
import com.gs.zhizhigs.base.util.ext.weakSaveGet

internal class LoginNetWorkListener(view: LoginContract.ParentView) : NetWorkListener {
    private val weakViewGet = view.weakSaveGet()
    override fun notifyNetWorkError(isOk: Boolean) {
        weakViewGet?.notifyNetWorkError(isOk)
    }
}
