package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * No-op callback taking the dialog.
 */
object WarningDialogCallback2 : (CustomDialog) -> Unit {
    /**
     * A single shared instance that does nothing when called with a dialog.
     */
    override fun invoke(
        dialog: CustomDialog
    ) {
    }
}
