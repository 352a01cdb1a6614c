package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * No-op callback taking the dialog.
 */
object WarningDialogCallback6 : (CustomDialog) -> Unit {
    /**
     * A single shared instance that performs no action on the dialog.
     */
    override fun invoke(
        dialog: CustomDialog
    ) {
    }
}
