package com.gs.zhizhigs.base.ui.widget.dialogfragment

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's own dialog fragments.
 */
open class CustomDialogFragment : DialogFragment()
