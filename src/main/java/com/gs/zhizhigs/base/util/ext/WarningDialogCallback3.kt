package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * No-op callback taking the dialog.
 */
object WarningDialogCallback3 : (CustomDialog) -> Unit {
    /**
     * A single shared instance; the dialog argument is ignored and nothing happens.
     */
    override fun invoke(
        dialog: CustomDialog
    ) {
    }
}
