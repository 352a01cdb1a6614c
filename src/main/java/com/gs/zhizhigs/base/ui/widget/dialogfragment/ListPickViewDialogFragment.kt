/*
 * Bottom dialog that lists the strings passed under KEY_DATA as tappable rows, followed by a
 * cancel row. onCreate reads the array from arguments, and onCreateDialog builds the rows in code
 * from it. Each tap goes through clickItem, which calls the item or cancel callback and then
 * dismisses the dialog. A callback that was never set is skipped.
 */
package com.gs.zhizhigs.base.ui.widget.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.gs.zhizhigs.R

class ListPickViewDialogFragment : AbstractPickViewDialogFragment() {
    companion object {
        const val KEY_DATA = "value"

        /**
         * Index reserved for the cancel row; it cannot collide with a row index, since those start
         * at 0.
         */
        const val ID_CANCEL_BUTTON = -1
    }

    /**
     * Must be read from arguments before the dialog is built, or getLayout fails on an
     * uninitialized property.
     */
    private lateinit var data: Array<String>

    private var onItemClickListener: ((index: Int) -> Unit)? = null

    private var onCancelClick: (() -> Unit)? = null

    fun setOnCancelListener(listener: (() -> Unit)) {
        onCancelClick = listener
    }

    fun setOnItemClickListener(listener: ((index: Int) -> Unit)) {
        onItemClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing array under KEY_DATA throws here through !!.
            data = it.getStringArray(KEY_DATA)!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity, R.style.Dialog_Bottom).apply {
            // A transparent ColorDrawable clears the default window background, so only the
            // rounded-top layout shows.
            window!!.setBackgroundDrawable(ColorDrawable())

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(getLayout())
            setCanceledOnTouchOutside(true)

            window!!.attributes = window!!.attributes.apply {
                windowAnimations = R.style.Bottom_Scroll_Animator
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun getLayout(): View = LinearLayout(activity).apply {
        setBackgroundResource(R.drawable.bg_white_top8dp)

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        orientation = LinearLayout.VERTICAL

        // Example: three strings give three rows, each followed by a 1dp line, then a 10dp gap and
        // the cancel row, eight children in all.
        for (i in data.indices) {
            addView(getItemView().apply {
                text = data[i]

                setOnClickListener {
                    clickItem(i)
                }
            })
            addView(getGapLine())
        }

        addView(getGapLine(10))
        addView(getCancelButton().apply {
            setOnClickListener {
                clickItem(ID_CANCEL_BUTTON)
            }
        })
    }

    /**
     * Covers back presses and outside touches; dismiss() from clickItem does not come through
     * here, so the cancel callback runs once per close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        onCancelClick?.invoke()
    }

    /**
     * Index is a row position in data or ID_CANCEL_BUTTON; the dialog closes in either case.
     */
    private fun clickItem(index: Int) {
        if (index != ID_CANCEL_BUTTON) {
            onItemClickListener?.invoke(index)
        } else {
            onCancelClick?.invoke()
        }

        dismiss()
    }
}
