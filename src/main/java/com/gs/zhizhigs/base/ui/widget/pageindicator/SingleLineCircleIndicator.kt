/*
 * Draws one rounded track of totalLength, with a selected segment of selectLength that slides
 * along it as pages scroll. measureWidth and measureHeight place totalRect and selectRect.
 * onMeasure then builds the rounded outline path from totalRect, so the path is only valid after a
 * measure pass. onPageScrolled turns the pager position into percent, and onDraw offsets
 * selectRect by it. It paints both rectangles into a layer that the path then masks. Selection and
 * state callbacks still go to the helper, but the helper's enter, leave and select callbacks are
 * empty here.
 */
package com.gs.zhizhigs.base.ui.widget.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.gs.zhizhigs.R

import org.jetbrains.anko.dip

class SingleLineCircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), IPageIndicator , IndicatorHelper.OnIndicatorScrollListener {

    companion object {
        private val cubicPoint = 0.55191505f // Bezier control-point factor for approximating a quarter circle
    }

    /**
     * Only the helper is told about the new count; percent picks up the count at the next scroll,
     * and no redraw is requested here.
     */
    var lineCount = 0
        set(value) {
            field = value
            mNavigatorHelper.setTotalCount(field)
        }
    var strokeWidth = 0
        set(value) {
            field = value
            invalidate()
        }

    var selectLength = 0
        set(value) {
            field = value
            invalidate()
        }

    var totalLength = 0
        set(value) {
            field = value
            invalidate()
        }

    var normalColor = Color.LTGRAY
        set(value) {
            field = value
            invalidate()
        }

    var selectedColor = Color.GRAY
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Position of the selected segment along the track: 0 at the left end and 1 at the right end.
     */
    private var percent = 0f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val mNavigatorHelper = IndicatorHelper()
    private val totalRect = RectF()
    private val selectRect = RectF()
    private val xFermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    init {
        init(context, attrs)
    }

    private fun init(context:Context?,attrs: AttributeSet?) {
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.SingleLineCircleIndicator)
        strokeWidth = ta.getDimensionPixelSize(R.styleable.SingleLineCircleIndicator_sstrokeWidth, dip( 2.5f))
        totalLength = ta.getDimensionPixelSize(R.styleable.SingleLineCircleIndicator_stotalLength, dip( 5f))
        if (totalLength <= 0) {
            totalLength = 1
        }
        selectLength = ta.getDimensionPixelSize(R.styleable.SingleLineCircleIndicator_sselectLength, dip( 15f))
        if (selectLength <= 0) {
            selectLength = 1
        }
        // The track must be at least as long as the segment, so the values are swapped if needed;
        // the defaults, a 5 dp track and a 15 dp segment, become 15 dp and 5 dp.
        if (totalLength < selectLength) {
            val temp = totalLength
            totalLength = selectLength
            selectLength = temp
        }

        normalColor = ta.getColor(R.styleable.SingleLineCircleIndicator_snormalColor, Color.LTGRAY)
        selectedColor = ta.getColor(R.styleable.SingleLineCircleIndicator_sselectedColor, ContextCompat.getColor(context, R.color.primary_bg_red_30))
        mNavigatorHelper.setNavigatorScrollListener(this)
        mNavigatorHelper.isSkimOver = true
        mPaint.style = Paint.Style.FILL
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
        // Each end is a half circle of radius strokeWidth / 2, made from two cubic curves with
        // control points offsetPoint away. Both values use integer division first, so an odd
        // stroke loses half a pixel.
        val radius = strokeWidth / 2
        val offsetPoint = strokeWidth / 2 * cubicPoint
        path.reset()
        path.moveTo(totalRect.left + radius, totalRect.top)
        path.lineTo(totalRect.right - radius, totalRect.top)
        path.cubicTo(totalRect.right - radius + offsetPoint, totalRect.top, totalRect.right, totalRect.centerY() - offsetPoint, totalRect.right, totalRect.centerY())
        path.cubicTo(totalRect.right, totalRect.centerY() + offsetPoint, totalRect.right - radius + offsetPoint, totalRect.bottom, totalRect.right - radius, totalRect.bottom)
        path.lineTo(totalRect.left + strokeWidth / 2, totalRect.bottom)
        path.cubicTo(totalRect.left + radius - offsetPoint, totalRect.bottom, totalRect.left, totalRect.centerY() + offsetPoint, totalRect.left, totalRect.centerY())
        path.cubicTo(totalRect.left, totalRect.centerY() - offsetPoint, totalRect.left + radius - offsetPoint, totalRect.top, totalRect.left + radius, totalRect.top)
        path.close()
    }

    private fun measureWidth(measureSpec: Int): Int {
        var result = 0
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> result = size // match_parent , accurate
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> result = totalLength + paddingLeft + paddingRight// wrap_content
        }
        // Centres the track inside the padding; e.g. width 100, padding 10 on each side and a 30
        // px track give 35 to 65.
        totalRect.left = (paddingLeft + (result - paddingLeft - paddingRight - totalLength) / 2).toFloat()
        totalRect.right = totalRect.left + totalLength
        selectRect.left = totalRect.left
        selectRect.right = selectRect.left + selectLength
        return MeasureSpec.makeMeasureSpec(result, mode)
    }

    private fun measureHeight(measureSpec: Int): Int {
        var result = 0
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> result = size
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> result = strokeWidth + paddingTop + paddingBottom
        }
        // Centres a band strokeWidth high in the same way; selectRect shares its top and bottom.
        totalRect.top = (paddingTop + (result - paddingTop - paddingBottom - strokeWidth) / 2).toFloat()
        totalRect.bottom = totalRect.top + strokeWidth
        selectRect.top = totalRect.top
        selectRect.bottom = totalRect.bottom
        return MeasureSpec.makeMeasureSpec(result, mode)
    }

    override fun onDraw(canvas: Canvas) {
        // Draws into an offscreen layer bounded by the track, so the DST_IN step masks only the
        // indicator and not what lies behind the view.
        canvas.saveLayer(totalRect.left, totalRect.top, totalRect.right, totalRect.bottom, null, Canvas.ALL_SAVE_FLAG)
        mPaint.color = normalColor
        canvas.drawRect(totalRect, mPaint)
        // Slides the segment over the free length; e.g. a 30 px track, a 10 px segment and percent
        // 0.625 put its left edge 12.5 px from the track start.
        selectRect.offsetTo(totalRect.left + (totalLength - selectLength) * percent, totalRect.top)
        mPaint.color = selectedColor
        canvas.drawRect(selectRect, mPaint)
        // DST_IN keeps the rectangles already drawn only where the path covers them, trimming them
        // to the rounded outline. The mode is cleared afterwards because the same paint fills the
        // rectangles on the next draw.
        mPaint.xfermode = xFermode
        canvas.drawPath(path, mPaint)
        mPaint.xfermode = null
        canvas.restore()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Scroll position is scaled to 0..1 over lineCount - 1 page steps; e.g. position 2, offset
        // 0.5 and 5 lines gives 2.5 / 4 = 0.625. A single line stays at 0.
        percent = if (lineCount > 1) (Math.min(Math.max(position + positionOffset, 0f), (lineCount - 1).toFloat()) / (lineCount - 1)) else 0f
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        mNavigatorHelper.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        mNavigatorHelper.onPageScrollStateChanged(state)

    }

    override fun notifyDataSetChanged() {
        this.invalidate()
    }

    fun setSkimOver(skimOver: Boolean) {
        mNavigatorHelper.isSkimOver = skimOver
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
    }


}
