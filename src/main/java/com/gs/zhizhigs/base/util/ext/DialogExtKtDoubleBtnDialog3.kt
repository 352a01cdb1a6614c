/*
 * Stateless singleton matching the (CustomDialog) -> Unit shape of an initialization callback.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * 默认的空初始化回调，什么也不做
 */
object DialogExtKtDoubleBtnDialog3 : (CustomDialog) -> Unit {
    /**
     * Leaves the passed dialog exactly as it was.
     */
    override fun invoke(dialog: CustomDialog) {
    }
}
