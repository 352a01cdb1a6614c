package com.gs.zhizhigs.look

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the size of the activity's content view and tells the listener each time it changes
 * (for example on rotation). The first layout only records the size. The observer goes away with
 * the view.
 */
class WindowSizeChangeNotifier(activity: Activity, private val listener: OnWindowSizeChangedListener) :
    ViewTreeObserver.OnGlobalLayoutListener {

    interface OnWindowSizeChangedListener {
        fun onWindowSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    }

    private val contentView: View = activity.findViewById(android.R.id.content)
    private var width = 0
    private var height = 0

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val w = contentView.width
        val h = contentView.height
        if (w == width && h == height) return
        val oldw = width
        val oldh = height
        width = w
        height = h
        if (oldw != 0 || oldh != 0) {
            listener.onWindowSizeChanged(w, h, oldw, oldh)
        }
    }
}
