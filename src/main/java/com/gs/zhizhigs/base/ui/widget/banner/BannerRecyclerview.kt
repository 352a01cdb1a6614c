/*
 * A RecyclerView for banners that gives up a drag once the finger moves too far across its scroll
 * direction. onInterceptTouchEvent records the down point and re-arms the check on each
 * ACTION_DOWN. onTouchEvent measures the cross-axis distance from that point and, past the limit,
 * hands the gesture back to the parent.
 */
package com.gs.zhizhigs.base.ui.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.dip
import kotlin.math.abs

class BannerRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Becomes false once the limit is crossed and stays false until the next ACTION_DOWN, so the
     * rest of that gesture is ignored.
     */
    private var request: Boolean = true
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {

        if (e.action == MotionEvent.ACTION_DOWN) {
            lastX = e.x
            lastY = e.y
            request = true
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!request) {
            return false
        }
        val distance: Float
        // A horizontal list measures vertical drift; otherwise, including when there is no layout
        // manager, horizontal drift is used.
        if (layoutManager != null && layoutManager!!.canScrollHorizontally()) { //水平滚动
            distance = abs(e.y - lastY)
        } else {
            distance = abs(e.x - lastX)
        }
        if (distance > context.dip(SCROLL_LIMIT)) { //拦截touch事件，停止滚动
            parent.requestDisallowInterceptTouchEvent(false)
            request = false
            // Rewriting the event as a cancel ends the list's own drag, while
            // requestDisallowInterceptTouchEvent(false) lets the parent take the later events.
            e.action = MotionEvent.ACTION_CANCEL
            return super.onTouchEvent(e)
        }
        return super.onTouchEvent(e)
    }

    companion object {
        private const val SCROLL_LIMIT = 40
    }
}
