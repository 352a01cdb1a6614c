/*
 * Wraps a dialog-taking cancel handler as a no-argument function, binding the dialog supplied at
 * construction.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * Passes the captured dialog to the cancel callback.
 */
class SingleBtnDialogCancel2(
    val dialog: CustomDialog,
    val title: String,
    val message: String,
    val cancelText: String,
    val onCancel: (CustomDialog) -> Unit,
    val initBlock: (CustomDialog) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Every call forwards that same dialog; exceptions propagate.
        onCancel(dialog)
    }
}
