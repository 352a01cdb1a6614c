/*
 * Singleton (CustomDialog) -> Unit value with no fields, so all callers share it.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * 默认的空回调，什么也不做
 */
object DialogExtKtDoubleBtnDialog5 : (CustomDialog) -> Unit {
    /**
     * Returns immediately without reading the dialog.
     */
    override fun invoke(it: CustomDialog) {
    }
}
