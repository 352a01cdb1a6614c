/*
 * Base for pick dialogs whose rows are built in code rather than from layouts. It supplies
 * LinearLayout children: a full-width separator line, a centered 16sp text row 54dp tall, and a
 * cancel row, which is that text row showing the cancel string. Subclasses stack these in a
 * vertical LinearLayout, and an activity must be attached when they are called.
 */
package com.gs.zhizhigs.base.ui.widget.dialogfragment

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gs.zhizhigs.R
import org.jetbrains.anko.dip

abstract class AbstractPickViewDialogFragment : DialogFragment() {

    protected fun getGapLine(height: Int = 1): View = View(activity).apply {
        setBackgroundColor(resources.getColor(R.color.primary_bg_white_20))

        // Heights are in dp, so the default gives a 1dp line and getGapLine(10) gives a 10dp gap.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, requireActivity().dip(height)
        )
    }

    protected fun getItemView(): TextView = TextView(activity).apply {
        setTextColor(resources.getColor(R.color.primary_text_black))
        textSize = 16f
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, requireActivity().dip(54)
        )

        (layoutParams as LinearLayout.LayoutParams).weight = 1f
    }

    protected fun getCancelButton(): View = getItemView().apply {
        setText(R.string.cancel)
    }
}
