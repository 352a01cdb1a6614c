/*
 * Turns a confirm handler that needs a dialog into a () -> Unit, binding the dialog given at
 * construction.
 */
package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * Passes the captured dialog to the confirm callback.
 */
class WarningDialogConfirm8(
    val dialog: CustomDialog,
    val title: String,
    val message: String,
    val cancelText: String,
    val onCancel: (CustomDialog) -> Unit,
    val confirmText: String,
    val onConfirm: (CustomDialog) -> Unit,
    val initBlock: (CustomDialog) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only onConfirm runs, never onCancel or initBlock; exceptions reach the caller.
        onConfirm(dialog)
    }
}
