/*
 * A scrolling picker that lays out one single-line text row per item inside a vertical
 * LinearLayout, with equal top and bottom padding, and makes each row itemHeight tall. When the
 * finger lifts, a runnable checks scrollY every newCheck ms until two readings match. It then
 * rounds to the nearest row, animates there, stores selectedIndex and notifies
 * onWheelViewListener. Every scroll step, including each animation frame, passes through
 * onScrollChanged into refreshItemView, which bolds the centered row and shrinks and shifts the
 * rows around it. setItems rebuilds the rows and either jumps to the top or leaves the scroll to
 * onLayout.
 */
package com.gs.zhizhigs.base.ui.widget.pickview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.gs.zhizhigs.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.setTextColorResource

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ScrollView(context, attrs, defStyle) {
    private var initialY: Int = 0

    private var itemHeight: Int = context.dip(50f)

    init {
        init(context)
    }

    private var items: MutableList<String> = arrayListOf()

    var wheelTag = -1

    private lateinit var views: LinearLayout

    var onWheelViewListener: OnWheelViewListener? = null

    /**
     * setSeletion writes this without a range check, and selectedItem throws if it lies outside
     * items.
     */
    var selectedIndex: Int = 0
        internal set

    /**
     * Delay in milliseconds between the checks for whether scrolling has stopped.
     */
    private var newCheck = 100

    private lateinit var animator: ValueAnimator

    val selectedItem: String
        get() = items[selectedIndex]

    private var toScroll: Boolean = false

    fun setItems(list: List<String>, refresh: Boolean = true, refreshIndex: Int = -1) {
        // When keeping the selection, the old item is looked up in the new list. Example: old
        // selection "9x", new list "1x".."6x": indexOf gives -1, and 9 > 6, so the index becomes
        // 5. A value between first and last that is absent keeps the old index, which initData
        // caps at size - 1. An empty new list, refresh = true or no previous items give 0.
        selectedIndex = if (list.isNotEmpty() && !refresh && !items.isEmpty()) {
            if (refreshIndex == -1) {
                val selectedItem = selectedItem
                val newIndex = list.indexOf(selectedItem)
                if (newIndex == -1) {
                    // Items end with a one-character unit; compare the numeric part to clamp into range
                    // This throws NumberFormatException unless every item is digits followed by a
                    // single character.
                    val first = list.first().substring(0, list.first().length - 1).toInt()
                    val selected = selectedItem.substring(0, (selectedItem.length - 1)).toInt()
                    val last = list.last().substring(0, list.last().length - 1).toInt()
                    if (selected < first) {
                        0
                    } else if (selected > last) {
                        list.size - 1
                    }else{
                        selectedIndex
                    }
                } else {
                    newIndex
                }
            } else {
                // An explicit refreshIndex is used unchecked here; initData only caps it from
                // above.
                refreshIndex
            }
        } else {
            0
        }

        // Cleared only after the index is computed, because selectedItem reads the old list.
        items.clear()
        items.addAll(list)

        initData(refresh)
    }


    private var scrollDirection = -1

    private fun init(context: Context) {
        isVerticalScrollBarEnabled = false


        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        views = LinearLayout(context)
        // With equal padding, scrolling by itemHeight * i brings row i to where row 0 sits at
        // scrollY 0.
        views.setPadding(0, dip(86f), 0, dip(86f))
        views.orientation = LinearLayout.VERTICAL
        addView(views, layoutParams)


        animator = ValueAnimator()
        // Each frame calls scrollTo, which triggers onScrollChanged and restyles the rows.
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            scrollTo(0, value)
        }
        animator.duration = 100


        // Polls until scrolling stops, then snaps to the nearest item
        scrollerTask = Runnable {
            val newY = scrollY
            val index: Int
            val offset: Int
            // An unchanged position since the last check means scrolling has stopped. Example with
            // itemHeight 150: 230 gives offset 80 > 75, so the view animates to 300 and row 2 is
            // selected. 200 gives offset 50, so it animates to 150 and row 1 is selected. The
            // listener fires before the animation ends.
            if (initialY - newY == 0) {
                offset = initialY % itemHeight
                index = initialY / itemHeight
                if (offset == 0) {
                    selectNewIndex(index)
                } else {
                    if (offset > itemHeight / 2) {
                        animator.setIntValues(scrollY, itemHeight * (index + 1))
                        selectNewIndex(index + 1)
                    } else {
                        animator.setIntValues(scrollY, itemHeight * index)
                        selectNewIndex(index)
                    }
                    animator.start()
                }
            } else {
                // Still moving, so record the new position and check again later.
                initialY = scrollY
                postDelayed(scrollerTask, newCheck.toLong())
            }
        }
    }


    private lateinit var scrollerTask: Runnable


    private fun startScrollerTask() {
        initialY = scrollY
        postDelayed(scrollerTask, newCheck.toLong())
    }

    private fun selectNewIndex(index: Int) {
        // Repeated snaps to the same row do not re-notify the listener.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        onSeletedCallBack()
    }


    private fun initData(refresh: Boolean) {
        // Reset before the rows are built, because createView reads itemHeight for each row's
        // height.
        itemHeight = context.dip(50f)
        views.removeAllViews()
        for (i in items) {
            views.addView(createView(i))
        }
        // The new rows all start with the normal typeface, so no previous bold row remains to
        // reset.
        lastPosition = -1

        if (refresh) {
            refreshItemView(0)
            scrollTo(0, 0)
        } else {
            if (selectedIndex >= items.size) {
                selectedIndex = items.size - 1
            }
            // The scroll waits for onLayout, since the freshly added rows have not been laid out
            // yet.
            toScroll = true
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs once, on the first layout with nonzero height after a non-refresh setItems.
        if (toScroll && b - t != 0) {
            refreshItemView(itemHeight * selectedIndex)
            scrollTo(0, itemHeight * selectedIndex)
            toScroll = false
        }
    }

    private fun createView(item: String): TextView {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        val tv = TextView(context)
        tv.layoutParams = params
        tv.isSingleLine = true
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tv.setTextColorResource(R.color.primary_text_black)
        tv.text = item
        tv.gravity = Gravity.CENTER
        return tv
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        refreshItemView(t)
        scrollDirection = if (t > oldt) SCROLL_DIRECTION_DOWN else SCROLL_DIRECTION_UP

    }

    private var lastPosition = -1

    // Bolds the centered item and scales/offsets the others by their distance from it
    private fun refreshItemView(y: Int) {
        // Rounds to the nearest row. Example with itemHeight 150: y 230 gives 1 with remainder 80
        // > 75, so position becomes 2.
        var position = y / itemHeight
        val remainder = y % itemHeight

        if (remainder > itemHeight / 2) {
            position += 1
        }

        if (position != lastPosition) {
            val itemView = views.getChildAt(position) as TextView?
            itemView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            if (lastPosition != -1) {
                val lastItemView = views.getChildAt(lastPosition) as TextView?
                lastItemView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            lastPosition = position
        }
        val childSize = views.childCount

        for (i in 0 until childSize) {
            val itemView = views.getChildAt(i) as TextView
            // Signed distance of row i from y, counted in rows. It is clamped to 2, so the scale
            // is 0.8 next to the center and 0.64 two or more rows away.
            val logBase = (i * itemHeight - y).toDouble() / itemHeight
            var level = Math.abs(logBase)
            if (level > 2) {
                level = 2.0
            }
            val flag = logBase < 0
            val baseNum = 0.8
            val scale = Math.pow(baseNum, level)
            // Skips the work when neither the scale nor the side of the center has changed.
            if ((scale.toFloat() != itemView.scaleX || flag != itemView.translationY > 0)) {
                itemView.scaleX = scale.toFloat()
                itemView.scaleY = scale.toFloat()

                // The shift pulls shrunken rows toward the center. Level 2 gives (1 - 0.64) / 2 =
                // 0.18, and the loop adds 1 - 0.8 for 0.38 rows. Level 1 gives 0.1. Rows above the
                // center move down, and rows below move up.
                var pLevel = (1.toDouble() - Math.pow(baseNum, level)) / 2

                while (level - 1 > 0) {
                    var pow = Math.pow(baseNum, --level)
                    pLevel += 1 - pow
                }
                itemView.translationY = (pLevel * itemHeight * if (flag) 1 else -1).toFloat()
            }
        }
    }

    private fun onSeletedCallBack() {
        if (null != onWheelViewListener) {
            // The listener receives the index together with items[selectedIndex].
            onWheelViewListener!!.onSelected(selectedIndex, selectedItem)
        }
    }

    /**
     * Open, with a no-op default, so callers override only onSelected.
     */
    open class OnWheelViewListener {
        open fun onSelected(selectedIndex: Int, item: String) {}
    }

    /**
     * 设置WheelView初始选中项
     */
    fun setSeletion(position: Int, smoothScroller: Boolean = true) {
        // The scroll is posted so it runs after pending layout. It does not start the snap check,
        // so no rounding follows.
        selectedIndex = position
        post {
            if (smoothScroller) {
                smoothScrollTo(0, selectedIndex * itemHeight)
            } else {
                scrollTo(0, selectedIndex * itemHeight)
            }
        }
    }

    override fun fling(velocityY: Int) {
        // Damps flings. For example, a velocity of 1300 becomes 1000.
        super.fling((velocityY / 1.3).toInt())
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Lifting the finger starts the stop check. Touching down cancels a running snap
            // animation so it does not fight the drag.
            MotionEvent.ACTION_UP -> startScrollerTask()
            MotionEvent.ACTION_DOWN -> if (animator.isRunning) {
                animator.cancel()
            }
        }
        return super.onTouchEvent(ev)
    }

    companion object {
        val TAG = WheelView::class.java.simpleName!!

        private val SCROLL_DIRECTION_DOWN = 1
        private val SCROLL_DIRECTION_UP = 0
    }
}
