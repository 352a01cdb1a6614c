/*
 * Shows the given strings as a tappable vertical menu in a popup that drops down below an anchor
 * view, with a small upward triangle centred above a rounded white list. The init block builds the
 * whole view tree once and wraps it in a focusable PopupWindow, and showWindow only displays it.
 * Tapping a row passes that row's index in data to callback and then dismisses the popup.
 */
package com.gs.zhizhigs.base.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.gs.zhizhigs.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

class MenuPickView(val ctx: Context, val data: Array<String>, val callback: (Int) -> Unit) {

    /**
     * Assigned once in init. The row click listeners read it only when a row is tapped, so
     * building the rows before this is set works.
     */
    private var popupWindow: PopupWindow

    init {
        val layout = LinearLayout(ctx)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)

        val triangle = getTriangle()
        val list = getItemList()
        layout.addView(triangle)
        layout.addView(list)
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .apply {
                // A background together with isOutsideTouchable lets a touch outside the popup
                // dismiss it.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isOutsideTouchable = true
                animationStyle = R.style.Popup_Window_Top_Animator
            }
    }

    fun showWindow(view: View) {
        popupWindow.showAsDropDown(view)
    }

    private fun getItemList(): View {
        val layout = LinearLayout(ctx)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.drawable.bg_white_8dp)
        layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Rows and dividers alternate. With three entries, indices 0 and 1 each add a divider
        // after their row, giving two dividers and none at the bottom. An empty array leaves only
        // the white background.
        for ((index, value) in data.iterator().withIndex()) {
            layout.addView(value.getItemView().apply { setOnClickListener { callback(index);popupWindow.dismiss() } })
            if (index < data.size - 1) {
                layout.addView(getGapLine())
            }
        }
        return layout
    }

    /**
     * height is in dp and is converted with dip. The line spans the parent's width.
     */
    protected fun getGapLine(height: Int = 1): View {
        val view = View(ctx)
        view.setBackgroundColorResource(R.color.primary_divider_bg)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ctx.dip(height))
        return view
    }

    private fun String.getItemView(): View {
        val view = TextView(ctx)
            .apply {
                text = this@getItemView
                textSize = 16f
                setTextColorResource(R.color.primary_text_black)
                gravity=Gravity.CENTER
            }

        view.layoutParams = LinearLayout.LayoutParams(ctx.dip(120), ctx.dip(50)).apply {
            weight=1f
        }
        return view
    }

    private fun getTriangle(): View {
        val view = View(ctx)
        view.setBackgroundResource(R.drawable.triangle_up)
        view.layoutParams = LinearLayout.LayoutParams(ctx.dip(15), ctx.dip(15)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        return view
    }
}
