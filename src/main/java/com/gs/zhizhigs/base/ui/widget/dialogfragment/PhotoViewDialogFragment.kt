/*
 * Dialog fragment type that adds nothing to CustomDialogFragment.
 */
package com.gs.zhizhigs.base.ui.widget.dialogfragment

class PhotoViewDialogFragment : CustomDialogFragment() {
}
