package com.gs.zhizhigs.base.util.ext

import com.gs.zhizhigs.base.ui.widget.CustomDialog

/**
 * No-op callback taking the dialog.
 */
object SingleBtnDialogCallback2 : (CustomDialog) -> Unit {
    /**
     * A single shared instance; calling it leaves the dialog untouched.
     */
    override fun invoke(
        dialog: CustomDialog
    ) {
    }
}
