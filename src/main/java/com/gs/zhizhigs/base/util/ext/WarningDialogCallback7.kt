package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * No-op callback taking the dialog.
 */
object WarningDialogCallback7 : (CustomDialog) -> Unit {
    /**
     * A single shared instance; invoking it with any dialog has no effect.
     */
    override fun invoke(
        dialog: CustomDialog
    ) {
    }
}
