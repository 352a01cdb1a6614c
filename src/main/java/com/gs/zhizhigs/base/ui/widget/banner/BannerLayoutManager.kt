/*
 * Lays out adapter items as equal-width horizontal pages for a banner, with optional auto-advance,
 * endless wrap-around and a damped pull past either end. A single scroll position, offsetX, drives
 * everything: onLayoutChildren measures the page size and scroll range, and scrollHorizontallyBy
 * moves offsetX and then recycles and adds views around it. When a drag settles or a fling starts,
 * the attached scroll and fling listeners pick a target page, report it through selectPage and
 * smooth-scroll to its offset. bindRecyclerView must be called before any scrollToPosition call,
 * and its offset reset only happens when the RecyclerView already has a layout manager.
 */
package com.gs.zhizhigs.base.ui.widget.banner

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.viewpager.widget.ViewPager
import com.gs.zhizhigs.R
import kotlin.math.ceil
import kotlin.math.floor

/**
 * In most branches infiniteLoop is checked first, so overScrollLimit only matters when
 * infiniteLoop is off.
 */
class BannerLayoutManager(private val overScrollLimit: Boolean = false, //到达两边最后一页是否还可继续滑动
                          private var infiniteLoop: Boolean = false,//是否可无限轮播
                          private var autoScroll: Boolean = true//是否自动轮播
) : RecyclerView.LayoutManager() {
    /**
     * Only assigned in bindRecyclerView; the touch and scroll listeners that remove or post it are
     * installed there too.
     */
    private lateinit var action: Runnable
    private var itemWidth: Int = 0//每个Item的宽度
    private var itemHeight: Int = 0//每个Item的高度
    /**
     * Starts at -1 so the first selectPage always fires onPageSelected, and scrollToNextPage's
     * first target is page 0.
     */
    private var pageIndex = -1//当前页面的下标
    /**
     * Copied from offsetX on every scroll-state change, so the fling listener measures from where
     * the drag began.
     */
    private var startX: Int = 0//fling开始时的位置
    var pageMargin: Int = 0//页面之间的间距
    /**
     * Sign of the last dx (-1, 0 or 1); infinite wrapping uses it to choose which bound to check.
     */
    private var dir: Int = 0
    /**
     * Scroll range. The largest offsetX is totalWidth - usableWidth, or one full cycle of pages
     * when infiniteLoop is on.
     */
    private var totalWidth: Int = 0//所有Item的宽度总和
    /**
     * Keyed by unwrapped page position, which can be negative or past itemCount when infiniteLoop
     * is on.
     */
    private val allItemFrames = SparseArray<Rect>()//用于存储所有item的bounds
    /**
     * Same keys as allItemFrames; true while a view for that position is attached.
     */
    private val itemStates = SparseBooleanArray()//用于存储所有item的状态是否显示
    /**
     * Raw dx summed while past an edge; only a quarter of it is applied, which damps the pull. It
     * is reset once a scroll lands back in range.
     */
    private var overScroll: Int = 0
    private var offsetX: Int = 0//相对于第一个View的偏移量,需要一直记录
    var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Delay in milliseconds between auto-advance steps, and after a finger lifts.
     */
    private var timeSpan: Long = 4000
    /**
     * The setter only applies padding once a RecyclerView is bound; otherwise bindRecyclerView
     * applies it. With clipToPadding off, neighbouring pages show inside the padding.
     */
    var viewMargin: Rect? = null
        set(value) {
            field = value
            val recyclerView = mRecyclerView
            if (recyclerView != null && viewMargin != null) {
                //边界值处理 只需要设置recyclerView的padding就可以轻松实现了
                recyclerView.setPadding(value!!.left, value.top, value.right, value.bottom)
                recyclerView.clipToPadding = false
            }
        }
    private val usableWidth: Int//可使用的宽度
        get() = width - paddingLeft - paddingRight

    private val usableHeight: Int//可使用的高度
        get() = height - paddingTop - paddingBottom
    /**
     * Scroll distance given to the last page when overScrollLimit is on. Example: usableWidth
     * 1000, itemWidth 800, pageMargin 20 gives 800*2+20-1000 = 620.
     */
    private val lastPageWidth//最后一页界面留下来的宽度
        get() = if (infiniteLoop) itemWidth else if (overScrollLimit) if (itemWidth != usableWidth) itemWidth * 2 + pageMargin - usableWidth else itemWidth else usableWidth

    private var mRecyclerView: RecyclerView? = null
    private var mState: Int = 0

    fun bindRecyclerView(recycleView: RecyclerView?) {
        requireNotNull(recycleView) { "recycleView must be not null" }
        mRecyclerView = recycleView
        // The runnable reposts itself each time it runs, so the loop continues even when there is
        // only one item.
        action = Runnable {
            if (itemCount > 1) {
                //自动滚动核心
                scrollToNextPage()
            }
            mRecyclerView?.postDelayed(action, timeSpan)
        }
        recycleView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_UP) {//当手指抬起时，一页滚动后自动恢复滚动状态
                    if (autoScroll) {
                        v.removeCallbacks(action)
                        v.postDelayed(action, timeSpan)
                    }
                }
                // Consumes the touch only when there are no items, so drags then do nothing.
                return itemCount <= 0
            }
        })

        if (autoScroll) {
            recycleView.postDelayed(action, timeSpan)//开始自动轮播
        }

        //边界值处理 只需要设置recyclerView的padding就可以轻松实现了
        if (viewMargin != null) {
            recycleView.setPadding(viewMargin!!.left, viewMargin!!.top, viewMargin!!.right, viewMargin!!.bottom)
            recycleView.clipToPadding = false
        }
        recycleView.onFlingListener = mOnFlingListener
        recycleView.addOnScrollListener(mOnScrollListener)

        // Resets the offset only if a layout manager is already set, so this should be the
        // RecyclerView's layout manager before binding.
        updateLayoutManger()
    }

    override fun onLayoutChildren(recycler: Recycler, state: RecyclerView.State?) {
        //没有数据，或者是预布局状态就不处理
        if (itemCount <= 0 || state!!.isPreLayout) {
            return
        }
        //如果进行了无限轮播模式，就不能只有一张Item
        if (itemCount == 1) {
            // This is permanent: infiniteLoop stays off even if more items arrive later.
            infiniteLoop = false
        }
        //计算所有子View尺寸
        calculateChildrenSite(recycler)
        //回收并添加View
        recycleAndFillItems(recycler)
    }

    //回收并添加View
    private fun recycleAndFillItems(recycler: Recycler) {
        //当前可见区域
        var visibleRect = Rect(offsetX - paddingLeft, 0, width + offsetX - paddingLeft, height)
        //针对所有Item的Rect进行判断，计算可见区域覆盖的position范围
        var startPos = floor((offsetX - paddingLeft).toDouble() / (itemWidth + pageMargin)).toInt()
        // Example: offsetX 1640, paddingLeft 0, width 1000, step 820 gives startPos floor(2.0)=2
        // and endPos ceil(3.22)=4.
        var endPos = ceil((offsetX - paddingLeft + width).toDouble() / (itemWidth + pageMargin)).toInt()
        // In infinite mode the positions stay unclamped and are wrapped to adapter positions in
        // addItemView.
        if (!infiniteLoop) {
            if (startPos < 0) {
                startPos = 0  //当前可视的第一项的position
            }
            if (endPos >= itemCount) {
                endPos = itemCount - 1  //当前可视的最后一项的position
            }
        }
        // 必须要判断原本显示的在滚动后是否还需要显示
        // 不需要显示的需要回收
        if (childCount != 0) {//判断子view有没有超出屏幕
            // Off-screen children are collected first and removed afterwards, because removing
            // inside the loop would shift the child indices.
            val mtempItemRect = Rect()
            val removeViewList = ArrayList<View>()
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null) {
                    mtempItemRect.left = getDecoratedLeft(child) + offsetX - paddingLeft
                    mtempItemRect.top = getDecoratedTop(child)
                    mtempItemRect.right = getDecoratedRight(child) + offsetX - paddingLeft
                    mtempItemRect.bottom = getDecoratedBottom(child)
                    if (!Rect.intersects(visibleRect, mtempItemRect)) {
                        removeViewList.add(child)
                    }
                }
            }
            // 移除不在屏幕中的View
            for (view in removeViewList) {
                removeAndRecycleView(view, recycler)
                itemStates.put(getItemInfinitePosition(view), false)//未显示子view的position
            }
        }
        // New views before the first attached one are inserted from index 0 upward, and those
        // after it are appended, so child order stays left to right.
        var isNeedLayoutForwards = false//遇到已显示的Item后，之后新增的View添加到末尾
        var viewIndex = 0
        var curPos = startPos
        while (curPos <= endPos) {
            buildRectByPosition(curPos)
            if (Rect.intersects(visibleRect, allItemFrames.get(curPos))) {
                if (itemStates.get(curPos)) {
                    isNeedLayoutForwards = true
                } else if (isNeedLayoutForwards) {
                    addItemView(recycler, curPos)
                } else {
                    addItemView(recycler, curPos, viewIndex++)
                }
            }
            curPos++
        }
    }

    /**
     * Example wrap: viewPosition -1 with itemCount 5 gives -1 % 5 = -1, which is below zero, so it
     * becomes 4.
     */
    private fun addItemView(recycler: Recycler, viewPosition: Int, toIndex: Int = -1) {
        //无限轮播时将位置换算为适配器中的position
        val position = if (viewPosition % itemCount < 0) viewPosition % itemCount + itemCount else viewPosition % itemCount
        var view: View? = null
        // If getting the view throws, nothing is added and itemStates is left unchanged.
        try {
            view = recycler.getViewForPosition(position)
        } catch (e: Exception) {
        }

        if (view == null) {
            return
        }
        // The width and height used equal the free space minus the item size, so the child is
        // measured against exactly itemWidth by itemHeight.
        measureChild(view, width - paddingLeft - paddingRight - itemWidth, height - paddingTop - paddingBottom - itemHeight)
        addView(view, toIndex)
        val frame = allItemFrames.get(viewPosition)
        // frame.left is viewPosition * step, so the tag holds the unwrapped position.
        // getItemInfinitePosition reads it back when recycling.
        view.setTag(R.id.tag_item_position, Math.floor(frame.left.toDouble() / (itemWidth + pageMargin)).toInt())
        //按偏移量布局
        layoutDecorated(view, frame.left - offsetX + paddingLeft, frame.top + paddingTop, frame.right - offsetX + paddingLeft, frame.bottom + paddingTop)
        itemStates.put(viewPosition, true)//显示子view的position
    }

    private fun calculateChildrenSite(recycler: Recycler) {
        // Size comes from the first item's layout params, not a measurement; non-positive width or
        // height (match or wrap) falls back to the usable area.
        val viewForPosition = recycler.getViewForPosition(0)
        val params = viewForPosition.layoutParams as ViewGroup.MarginLayoutParams
        itemWidth = if (params.width > 0) params.width else usableWidth
        itemHeight = if (params.height > 0) params.height else usableHeight

        if (infiniteLoop) {
            //当设置了无限轮播时，设置最大可滚动距离
            totalWidth = (ceil(width.toDouble() / (itemWidth + pageMargin) / itemCount).toInt() * itemCount
                    * (itemWidth + pageMargin))
        } else {
            // With overScrollLimit the last page ends flush with the right edge; without it the
            // range adds a full usableWidth so the last page can align left.
            totalWidth = if (overScrollLimit) {
                itemWidth + (itemCount - 1) * (pageMargin + itemWidth)
            } else {
                (itemCount - 1) * (pageMargin + itemWidth) + usableWidth
            }
        }
        //先回收所有已添加的View
        detachAndScrapAttachedViews(recycler)
        // Cleared after scrapping so the next fill treats every visible position as new and
        // re-adds it.
        itemStates.clear()
        allItemFrames.clear()
    }

    private fun buildRectByPosition(position: Int) {
        var rect = allItemFrames.get(position)
        if (rect == null) {
            rect = Rect()
        }
        // Every page occupies one step of itemWidth + pageMargin, starting at x = 0 for position
        // 0.
        val left = position * (itemWidth + pageMargin)
        rect.set(left, 0, left + itemWidth, 0 + itemHeight)
        allItemFrames.put(position, rect)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun canScrollHorizontally(): Boolean = true//横向滚动

    override fun canScrollVertically(): Boolean = false//竖向不滚动


    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: RecyclerView.State?): Int {
        dir = Math.signum(dx.toFloat()).toInt()
        val scrolled: Int
        val travel = dx
        if (infiniteLoop) {
            //无限轮播
            offsetX += travel
            // Holds offsetX after adding travel but before wrapping, so scrolled includes any jump
            // of totalWidth.
            val lastOffSetX = offsetX
            if (dir > 0) {
                if (offsetX > totalWidth) {
                    offsetX -= totalWidth
                }
            } else {
                if (offsetX < 0) {
                    offsetX += totalWidth
                }
            }
            // Example: totalWidth 2460, offsetX 2400, dx 100 gives 2500, which wraps to 40, so
            // scrolled = 40-2500+100 = -2360. The shifted children then fall outside the visible
            // rect and are recycled, and the wrapped positions are filled.
            scrolled = offsetX - lastOffSetX + travel
        } else {
            if (offsetX + dx < 0) {
                //越过左边界时按比例减速过滑
                overScroll += if (dx >= 0) 4 * dx else dx
                val offsetX = overScroll / 4
                scrolled = offsetX - this.offsetX
                this.offsetX += scrolled
            } else if (offsetX + dx > totalWidth - usableWidth) {
                //越过右边界时按比例减速过滑
                overScroll += if (dx <= 0) 4 * dx else dx
                // Shows a quarter of the accumulated overscroll beyond the right limit totalWidth
                // - usableWidth.
                scrolled = overScroll / 4 - (offsetX - (totalWidth - usableWidth))
                offsetX += scrolled
            } else {
                overScroll = 0
                offsetX += travel
                scrolled = travel
            }
        }

        // Children move opposite to the content offset, hence the negation.
        scrollChildrenHorizontal(-scrolled)

        //回收越界子View
        recycleAndFillItems(recycler)
        // Always reports the full dx as consumed, even when the offset was damped or wrapped.
        return dx
    }

    //偏移子View并回调滚动进度
    private fun scrollChildrenHorizontal(dx: Int) {
        if (itemCount <= 0) {
            return
        }
        offsetChildrenHorizontal(dx)
        val position: Int //当前页面的下标
        val positionOffset: Float //在当前页面的偏移量
        val positionOffsetPixels: Int //在当前页面的偏移像素
        // In the last-page branch, once the remaining range falls within lastPageWidth, progress
        // toward the last page is measured over lastPageWidth rather than a full step.
        if (!infiniteLoop && overScrollLimit) {
            var isExceed = false//是否在过滑页
            if (itemCount >= 2) {
                if (totalWidth - usableWidth - offsetX <= lastPageWidth) {
                    isExceed = true
                }
            }
            position = if (isExceed) {
                // Example: itemCount 3, max offset 1440, lastPageWidth 620. At offsetX 820 this
                // gives 1 + 0/620 = 1, and at 1440 it gives 1 + 620/620 = 2.
                itemCount - 2 + (lastPageWidth - (totalWidth - usableWidth - offsetX)) / lastPageWidth
            } else {
                offsetX / (itemWidth + pageMargin)
            }
            positionOffsetPixels = if (isExceed) (lastPageWidth - (totalWidth - usableWidth - offsetX)) % lastPageWidth else offsetX % (itemWidth + pageMargin)
            positionOffset = positionOffsetPixels.toFloat() / (if (isExceed) lastPageWidth else itemWidth + pageMargin).toFloat()
        } else {
            // Not wrapped to the adapter range, so in infinite mode the reported position can be
            // negative or past itemCount, and the pixel remainder takes the sign of offsetX.
            position = floor(offsetX.toDouble() / (itemWidth + pageMargin)).toInt()
            positionOffsetPixels = offsetX % (itemWidth + pageMargin)
            positionOffset = positionOffsetPixels.toFloat() / (itemWidth + pageMargin).toFloat()
        }
        if (onPageChangeListener != null) {
            onPageChangeListener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    /**
     * Uses the same page math as scrollChildrenHorizontal and is not wrapped to the adapter range.
     */
    fun getPageIndex(): Int {//获取当前页面的下标
        return if (infiniteLoop || !overScrollLimit) {
            floor(offsetX.toDouble() / (itemWidth + pageMargin)).toInt()
        } else {
            var isExceed = false//是否在过滑页
            if (itemCount >= 2) {
                if (totalWidth - usableWidth - offsetX <= lastPageWidth) {
                    isExceed = true
                }
            }
            if (isExceed) {
                itemCount - 2 + (lastPageWidth - (totalWidth - usableWidth - offsetX)) / lastPageWidth
            } else {
                offsetX / (itemWidth + pageMargin)
            }
        }
    }

    private fun updateLayoutManger() {
        if (mRecyclerView!!.layoutManager != null) {
            startX = 0
            offsetX = startX
        }
    }

    private val mOnScrollListener = PageOnScrollListener()

    inner class PageOnScrollListener : RecyclerView.OnScrollListener() {
        @SuppressLint("WrongConstant")
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (onPageChangeListener != null) {
                onPageChangeListener!!.onPageScrollStateChanged(newState)
            }
            mState = newState
            // Auto scroll stops while the finger drags and is reposted on ACTION_UP.
            if (mState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (mRecyclerView != null)
                    mRecyclerView!!.removeCallbacks(action)
            }
            // Updated on every state change, so startX holds the offset at the moment dragging or
            // settling begins.
            startX = offsetX
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                var targetPosition: Int
                var targetOffset: Int
                if (infiniteLoop || !overScrollLimit) {
                    // Rounds to the nearest page: offsetX 1230 with step 820 is 1.5, which rounds
                    // to 2.
                    targetPosition = Math.round(offsetX / (itemWidth + pageMargin).toDouble()).toInt()
                    if (!infiniteLoop) {
                        if (targetPosition >= itemCount - 1) {
                            targetPosition = itemCount - 1
                            // The last page snaps to the end of the range rather than to its own
                            // left edge.
                            targetOffset = totalWidth - usableWidth
                        } else if (targetPosition < 0) {
                            targetPosition = 0
                            targetOffset = 0
                        } else {
                            targetOffset = targetPosition * (itemWidth + pageMargin)
                        }
                    } else {
                        targetOffset = targetPosition * (itemWidth + pageMargin)
                    }

                } else {
                    var isExceed = false//是否在过滑页
                    if (itemCount >= 2) {
                        if (totalWidth - usableWidth - offsetX <= lastPageWidth) {
                            isExceed = true
                        }
                    }
                    targetPosition = if (isExceed) {
                        itemCount - 2 + (lastPageWidth - (totalWidth - usableWidth - offsetX)) / lastPageWidth
                    } else {
                        offsetX / (itemWidth + pageMargin)
                    }
                    val positionOffsetPixels = if (isExceed) ((lastPageWidth - (totalWidth - usableWidth - offsetX)) % lastPageWidth) else offsetX % (itemWidth + pageMargin)//在当前页面的偏移像素
                    val positionOffset = positionOffsetPixels.toFloat() / (if (isExceed) lastPageWidth else itemWidth + pageMargin).toFloat()
                    if (targetPosition == itemCount - 1) {
                        targetOffset = totalWidth - usableWidth
                    } else {
                        targetOffset = targetPosition * (itemWidth + pageMargin)
                        // Past halfway, the snap moves forward by one step, or by lastPageWidth on
                        // the last page. Example: 1*820 + 620 = 1440, which is the maximum offset.
                        if (positionOffset > 0.5) {
                            targetOffset += if (isExceed) lastPageWidth else itemWidth + pageMargin
                        }
                    }
                }
                // This snap scroll itself passes through SETTLING and back to IDLE, which runs
                // this block again against the already aligned offset.
                selectPage(targetPosition)
                mRecyclerView!!.smoothScrollBy(targetOffset - offsetX, 0)
            }
        }
    }

    private val mOnFlingListener = PageOnFlingListener()

    inner class PageOnFlingListener : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            var position: Int
            var size: Int
            if (!infiniteLoop && overScrollLimit) {
                var isExceed = false//是否在过滑页
                if (itemCount >= 2) {
                    // Decides from startX, not offsetX, so the choice reflects where the gesture
                    // began.
                    if (totalWidth - usableWidth - startX <= lastPageWidth) {
                        isExceed = true
                    }
                }
                position = if (isExceed) {
                    itemCount - 2 + (lastPageWidth - (totalWidth - usableWidth - startX)) / lastPageWidth
                } else {
                   startX / (itemWidth + pageMargin)
                }
                // Takes the nearer page first, then moves one page in the fling direction, clamped
                // to the valid range.
                if ((if (isExceed) (lastPageWidth - (totalWidth - usableWidth - startX)) % lastPageWidth else startX % (itemWidth + pageMargin)).toFloat() / (if (isExceed) lastPageWidth else itemWidth + pageMargin).toFloat() > 0.5 && position < itemCount - 1) {
                    position++
                }
                if (velocityX < 0 && position > 0) {
                    position--
                } else if (velocityX > 0 && position < itemCount - 1) {
                    position++
                }
                if (position == itemCount - 1) {
                    size = totalWidth - usableWidth
                } else {
                    size = position * (itemWidth + pageMargin)
                }
            } else {
                // A zero velocity counts as leftward and goes back one page.
                position = Math.round(startX / (itemWidth + pageMargin).toDouble()).toInt() + if (velocityX > 0) 1 else -1
                if (infiniteLoop) {
                    size = position * (itemWidth + pageMargin)
                    // Keeps the target inside a single cycle; scrollHorizontallyBy wraps again
                    // while the smooth scroll is running.
                    if (size > totalWidth) {
                        size -= totalWidth
                    } else if (size < 0) {
                        size += totalWidth
                    }
                } else {
                    if (position >= itemCount - 1) {
                        position = itemCount - 1
                        size = totalWidth - usableWidth
                    } else if (position < 0) {
                        position = 0
                        size = 0
                    } else {
                        size = position * (itemWidth + pageMargin)
                    }
                }
            }
            selectPage(position)
            mRecyclerView!!.smoothScrollBy(size - offsetX, 0)
            // Returning true stops RecyclerView from running its own fling.
            return true
        }
    }

    override fun scrollToPosition(pageIndex: Int) {
        scrollToPosition(pageIndex, true)
    }

    /**
     * @param page                    将要滚动到的页数
     * @param infiniteScrollToRight:是否向右滚动（如果要从最后一页滚动到第0页，当infiniteScrollToRight为true时，滚动方向向右，
     * 否则向左，仅infiniteLoop为true时生效
     */
    fun scrollToPosition(page: Int, infiniteScrollToRight: Boolean = true) {
        if (itemCount <= 0) {
            return
        }
        // Example for infinite mode: itemCount 5, currentPage 7 (position 2), target 0. Scrolling
        // right gives 7-2+5 = 10, three pages on; scrolling left gives 7-2 = 5, two pages back.
        var position = page % itemCount
        val targetPosition: Int
        var targetOffset = 0
        if (infiniteLoop) {
            val currentPage = floor(offsetX.toDouble() / (itemWidth + pageMargin)).toInt()
            val currentPosition = if (currentPage % itemCount < 0) currentPage % itemCount + itemCount else currentPage % itemCount
            if (currentPosition < position) {
                if (infiniteScrollToRight) {
                    position = currentPage + (position - currentPosition)
                } else {
                    position = currentPage + (position - currentPosition) - itemCount
                }
            } else if (currentPosition > position) {
                if (infiniteScrollToRight) {
                    position = currentPage + (position - currentPosition) + itemCount
                } else {
                    position = currentPage + (position - currentPosition)
                }
            } else {
                position = currentPage
            }
            targetPosition = position
            // The target can lie past totalWidth; the wrapping in scrollHorizontallyBy brings
            // offsetX back during the smooth scroll.
            targetOffset = targetPosition * (itemWidth + pageMargin)

        } else if (overScrollLimit) {
            targetPosition = position
            if (position == itemCount - 1) {
                // With overScrollLimit the last page lands on the right-aligned maximum offset.
                targetOffset = totalWidth - usableWidth
            } else {
                targetOffset = targetPosition * (itemWidth + pageMargin)
            }
        } else {
            targetPosition = position
            targetOffset = targetPosition * (itemWidth + pageMargin)
        }
        selectPage(position)
        mRecyclerView!!.smoothScrollBy(targetOffset - offsetX, 0)
    }

    //选中
    private fun selectPage(page: Int) {
        if (itemCount <= 0) {
            return
        }
        // Wraps unwrapped or negative pages into 0 until itemCount, and notifies only when the
        // page changes.
        var position = page % itemCount
        if (position < 0) {
            position += itemCount
        }
        if (pageIndex != position) {
            pageIndex = position
            if (onPageChangeListener != null) {
                onPageChangeListener!!.onPageSelected(position)
            }
        }
    }

    private fun getItemInfinitePosition(view: View): Int {
        val position: Int
        if (view.getTag(R.id.tag_item_position) != null) {
            position = view.getTag(R.id.tag_item_position) as Int
        } else {
            // Fallback when no tag was set: derives the page from the view's on-screen left edge
            // plus offsetX.
            position = (offsetX + view.left - paddingLeft) / (itemWidth + pageMargin)
        }
        return position
    }

    //滑动
    fun scrollToNextPage() {
        // When infiniteLoop is off, the last page plus one wraps to 0 in scrollToPosition, so
        // auto-advance jumps back to the first page.
        scrollToPosition(pageIndex + 1)
    }
}
