/*
 * A tab title for a ViewPager indicator, built from an inflated layout with a title text and an
 * optional icon. The pager progress callbacks onEnter and onLeave turn the swipe progress into a
 * fraction, and setByPercent applies it as a scale, a text color and, if enabled, a bold switch.
 * Colors set through the setters only show on the next progress callback, because onFinishInflate
 * applies the large color once.
 */
package com.gs.zhizhigs.base.ui.widget.pageindicator

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.gs.zhizhigs.R

import kotlinx.android.synthetic.main.view_clip_page_title.view.*

import org.jetbrains.anko.textColor

/**
 * 自定义剪切标题的方式，用于实现类似今日头条，网易新闻那样的， 渐变递进， 放大递进的过度效果
 */
class ClipPagerTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), IMeasurablePagerTitleView {
    //粗体
    var bold = false
    private var mClipPercent = 0f
    private var mLeftToRight = false
    /**
     * These sizes are never set on the text; only their ratio is used, shrinking the title to
     * 14/18 of full size when fully unselected.
     */
    private var largeTextSize = 18
    private var smallTextSize = 14

    private var largeTextColor = 0
    private var smallTextColor = 0

    init {
        // Default colors, which setLargeTextColor and setSmallTextColor can overwrite before the
        // first progress callback.
        largeTextColor = ContextCompat.getColor(context, R.color.primary_text_black)
        smallTextColor = ContextCompat.getColor(context, R.color.sub_text_black)
    }

    override fun getContentLeft() = left
    override fun getContentTop() = top
    override fun getContentRight() = right
    override fun getContentBottom() = bottom

    var text: CharSequence
        get() = singleTitle.text
        set(value) {
            singleTitle.text = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts each inflated title in the large color; later colors come only from setByPercent.
        singleTitle.textColor = largeTextColor

    }

    fun setLargeTextColor(value: Int) {
        largeTextColor = value
    }

    fun setSmallTextColor(value: Int) {
        smallTextColor = value
    }

    fun showIcon(drawableId: Int){
        singleIcon.visibility = View.VISIBLE
        singleIcon.setImageResource(drawableId)
    }

    fun hideIcon(){
        singleIcon.visibility = View.GONE
    }

    companion object {
        fun create(context: Context): ClipPagerTitleView {
            // The root element of the layout must be this class, otherwise the cast throws.
            return inflate(context, R.layout.view_clip_page_title, null) as ClipPagerTitleView
        }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        mLeftToRight = !leftToRight
        // Inverts the progress so the leaving tab runs down from 1: a leavePercent of 0.3 gives
        // 0.7.
        mClipPercent = 1.0f - leavePercent
        setByPercent(mClipPercent)
    }

    private fun setByPercent(percent: Float) {

        // Linear scale from 14/18 up to 1: percent 0 gives about 0.778, 0.5 gives about 0.889, and
        // 1 gives full size.
        scaleX = percent + (1 - percent) * (smallTextSize / largeTextSize.toFloat())
        scaleY = scaleX
        singleTitle.textColor = ArgbEvaluatorHolder.eval(percent, smallTextColor, largeTextColor)

        if (bold) {
            // With bold enabled, the weight switches at the midpoint, so the title is bold while
            // it is at least half selected.
            if (percent < 0.5f) {
                singleTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                singleTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }


    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        mLeftToRight = leftToRight
        mClipPercent = enterPercent
        setByPercent(mClipPercent)
    }

    override fun onDeselected(index: Int, totalCount: Int) {

    }

    override fun onSelected(index: Int, totalCount: Int) {

    }

}
