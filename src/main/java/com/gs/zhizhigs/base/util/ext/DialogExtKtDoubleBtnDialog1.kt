/*
 * Singleton function object whose single instance can fill any (CustomDialog) -> Unit slot.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * 默认的空回调，什么也不做
 */
object DialogExtKtDoubleBtnDialog1 : (CustomDialog) -> Unit {
    /**
     * Ignores its argument and holds no state.
     */
    override fun invoke(it: CustomDialog) {
    }
}
