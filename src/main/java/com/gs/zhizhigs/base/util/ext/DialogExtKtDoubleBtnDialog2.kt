/*
 * Singleton typed (CustomDialog) -> Unit; every reference shares this one stateless instance.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * 默认的空回调，什么也不做
 */
object DialogExtKtDoubleBtnDialog2 : (CustomDialog) -> Unit {
    /**
     * The dialog argument is never read.
     */
    override fun invoke(it: CustomDialog) {
    }
}
