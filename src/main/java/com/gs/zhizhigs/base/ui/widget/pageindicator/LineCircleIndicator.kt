/*
 * Draws lineCount rounded horizontal lines, centred in the view. Each line's length and colour
 * blend between the normal and selected values by a fraction stored per index. Pager callbacks are
 * passed to an IndicatorHelper, which calls back onEnter, onLeave, onSelected and onDeselected.
 * These callbacks write the fractions into mLineLenghtArray and invalidate, and onDraw reads them
 * back. The stored lengths and spacing already allow for the round caps, so measuring and drawing
 * use the same width formula.
 */
package com.gs.zhizhigs.base.ui.widget.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.gs.zhizhigs.R

import org.jetbrains.anko.dip

class LineCircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), IPageIndicator, IndicatorHelper.OnIndicatorScrollListener {

    var strokeWidth = 0
        set(value) {
            field = value
            invalidate()
        }
    var normalLineLenght = 0
        set(value) {
            field = value
            invalidate()
        }
    var selectLineLenght = 0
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
    var lineSpacing = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Also passes the count to the helper and requests a new layout, since the wrap_content width
     * depends on the count.
     */
    var lineCount = 0
        set(value) {
            field = value
            mNavigatorHelper.setTotalCount(field)
            requestLayout()
            invalidate()
        }
    /**
     * Marks only this index as fully selected and drops every other fraction; with lineCount 0 the
     * value is stored but nothing changes on screen.
     */
    var lineSelect = 0
        set(value) {
            field = value
            if (lineCount != 0) {
                mLineLenghtArray.clear()
                mLineLenghtArray.put(value, 1f)
                invalidate()
            }
        }
    var infiniteLoop = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * When true, fractions follow the drag through onEnter and onLeave; when false, onSelected and
     * onDeselected set them at once.
     */
    var followTouch = true
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Fraction per index: 0 draws a normal line and 1 a selected one. Values above 1, up to 1.9,
     * shift the line right while shrinking it back. Missing indices draw as 0.
     */
    private val mLineLenghtArray = SparseArray<Float>()
    private val mNavigatorHelper = IndicatorHelper()
    private var mStartInterpolator: Interpolator = LinearInterpolator()

    init {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.LineCircleIndicator)
        strokeWidth = ta.getDimensionPixelSize(R.styleable.LineCircleIndicator_mstrokeWidth, dip(2.5f))

        // Round caps add half the stroke at each end, so the stroke is taken off the stored
        // length; e.g. a 2 px stroke and a 5 px attribute store 3 px and draw 5 px.
        normalLineLenght =
            ta.getDimensionPixelSize(R.styleable.LineCircleIndicator_mnormalLineLenght, dip(5f)) - strokeWidth
        if (normalLineLenght <= 0) normalLineLenght = 1

        selectLineLenght =
            ta.getDimensionPixelSize(R.styleable.LineCircleIndicator_mselectLineLenght, dip(15f)) - strokeWidth
        if (selectLineLenght <= 0) selectLineLenght = 1
        // Keeps the selected length the longer one, so the growth computed in onDraw is not
        // negative.
        if (normalLineLenght > selectLineLenght) {
            val temp = normalLineLenght
            normalLineLenght = selectLineLenght
            selectLineLenght = temp
        }

        // Spacing is stored between line endpoints, so both half caps are added back; a 3 px gap
        // with a 2 px stroke is stored as 5.
        lineSpacing = ta.getDimensionPixelSize(R.styleable.LineCircleIndicator_mlineSpacing, dip(3f)) + strokeWidth
        normalColor = ta.getColor(R.styleable.LineCircleIndicator_mnormalColor, Color.LTGRAY)
        selectedColor =
            ta.getColor(
                R.styleable.LineCircleIndicator_mselectedColor,
                ContextCompat.getColor(context, R.color.primary_bg_red_30)
            )
        infiniteLoop = ta.getBoolean(R.styleable.LineCircleIndicator_minfiniteLoop, false)
        mPaint.strokeWidth = strokeWidth.toFloat()
        mPaint.strokeCap = Paint.Cap.ROUND
        mNavigatorHelper.setNavigatorScrollListener(this)
        mNavigatorHelper.isSkimOver = true
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    private fun measureWidth(measureSpec: Int): Int {
        var result = 0
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> result = size // match_parent , accurate
            // The outer half caps (strokeWidth), the normal lines, one selected line and the gaps;
            // e.g. 4 lines, stroke 2, normal 3, select 13 and spacing 5 give 2 + 9 + 13 + 15 = 39,
            // plus padding.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> result =
                strokeWidth + (lineCount - 1) * normalLineLenght + selectLineLenght + (lineCount - 1) * lineSpacing + paddingLeft + paddingRight// wrap_content
        }
        return result
    }

    private fun measureHeight(measureSpec: Int): Int {
        var result = 0
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> result = size
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> result = strokeWidth + paddingTop + paddingBottom
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        val allWidth =
            strokeWidth + (lineCount - 1) * normalLineLenght + selectLineLenght + (lineCount - 1) * lineSpacing + paddingLeft + paddingRight
        // Takes half the leftover width and adds paddingLeft back, because allWidth counts both
        // paddings; the division is done on integers.
        val spaceWidth = ((width - allWidth) / 2 + paddingLeft).toFloat()
        // Starts half a stroke in, so the first line's round cap stays inside the content.
        var drawX = spaceWidth + strokeWidth / 2f
        val drawY = height / 2f

        var forDrawX: Float
        var forDrawLennght: Float
        var forDrawPercent: Float

        for (i in 0 until lineCount) {
            forDrawPercent = mLineLenghtArray.get(i, 0f)
            // Above 1 the line moves right by the interpolated excess and is then drawn at 2 - p;
            // e.g. 1.5 shifts it by half the length difference and draws it halfway grown.
            if (forDrawPercent > 1) {
                drawX += (selectLineLenght - normalLineLenght) * mStartInterpolator.getInterpolation(forDrawPercent - 1)
                forDrawPercent = 2 - forDrawPercent
            }
            forDrawX = drawX
            forDrawLennght =
                normalLineLenght + (selectLineLenght - normalLineLenght) * mStartInterpolator.getInterpolation(
                    forDrawPercent
                )
            mPaint.color = ArgbEvaluatorHolder.eval(forDrawPercent, normalColor, selectedColor)
            canvas.drawLine(forDrawX, drawY, forDrawX + forDrawLennght, drawY, mPaint)
            // Advances by the drawn length, so a longer line pushes every later line right.
            drawX += forDrawLennght + lineSpacing
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Any whole part of the offset moves into the position, and only the fraction is passed
        // on; e.g. 2 and 0.3 stay 2 and 0.3. A zero fraction also sends 0 pixels.
        val curPosition = (position + positionOffset).toInt()
        val curPositionOffset = positionOffset % 1
        val curPositionOffsetPixels = if (curPositionOffset == 0.0f) 0 else positionOffsetPixels
        mNavigatorHelper.onPageScrolled(curPosition, curPositionOffset, curPositionOffsetPixels)

    }

    override fun onPageSelected(position: Int) {
        mNavigatorHelper.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        mNavigatorHelper.onPageScrollStateChanged(state)

    }

    override fun notifyDataSetChanged() {
        invalidate()
    }

    fun setSkimOver(skimOver: Boolean) {
        mNavigatorHelper.isSkimOver = skimOver
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        if (followTouch) {
            var curIndex: Int
            var curEnterPercent: Float
            if (infiniteLoop) {
                curIndex = index % lineCount
                curEnterPercent = enterPercent
            } else {
                curIndex = index
                curEnterPercent = enterPercent
                if (curIndex < 0) {
                    curEnterPercent = enterPercent + 1f
                    curIndex = 0
                }
            }
            // Clamps to 0..1.9, so the 2 - p in onDraw stays at least 0.1.
            curEnterPercent =
                if (curEnterPercent > 1.9) 1.9f else (if (curEnterPercent < 0) 0f else curEnterPercent)
            val oldLenghtPercent = mLineLenghtArray.get(curIndex, -1f)
            // -1 marks an index with no stored fraction. A stored fraction is replaced only by one
            // within 0.5 of it, so a jump such as 0.1 to 0.9 is ignored.
            if (oldLenghtPercent != -1f && Math.abs(curEnterPercent - oldLenghtPercent) < 0.5) {
                mLineLenghtArray.put(curIndex, curEnterPercent)
            } else if (oldLenghtPercent == -1f) {
                mLineLenghtArray.put(curIndex, curEnterPercent)
            }
            invalidate()
        }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        var leavePercent = leavePercent
        if (followTouch) {
            var index = index
            // Turns leave progress into the fraction that remains; leaving by 0.25 keeps 0.75.
            leavePercent = 1 - leavePercent
            if (infiniteLoop) {
                index %= lineCount
            } else if (index < 0) {
                leavePercent++
                index = 0
            }
            leavePercent = if (leavePercent > 1.9) 1.9f else if (leavePercent < 0) 0f else leavePercent
            val oldLenghtPercent = mLineLenghtArray.get(index, -1f)
            if (oldLenghtPercent != -1f && Math.abs(leavePercent - oldLenghtPercent) < 0.5) {
                mLineLenghtArray.put(index, leavePercent)
            } else if (oldLenghtPercent == -1f) {
                mLineLenghtArray.put(index, leavePercent)
            }
            invalidate()
        }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        if (!followTouch) {
            val curIndex = if (infiniteLoop) index % lineCount else index
            // Clears the other fractions, so only this line shows as selected.
            mLineLenghtArray.clear()
            mLineLenghtArray.put(curIndex, 1f)
            invalidate()
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        if (!followTouch) {
            val curIndex = if (infiniteLoop) index % lineCount else index
            mLineLenghtArray.put(curIndex, 0f)
            invalidate()
        }
    }


}
