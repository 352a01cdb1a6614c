/*
 * A two-option toggle built as a RelativeLayout that stacks a background ImageView under a
 * horizontal row of two equal-width TextViews, whose labels come from XML attributes. Clicking a
 * label reads its tag index and passes it to setSelectionIndex, which calls onSelectionViewChange.
 * That method rotates the background by 180° to move the filled pill to the other half, swaps the
 * colours and bold weight of the two labels, fires the callback and then stores presentIndex. The
 * callback set through addClickEvent arrives after construction, so the initial selection made in
 * init reaches only the default no-op.
 */
package com.gs.zhizhigs.base.ui.widget.pickview

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gs.zhizhigs.R

import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import org.jetbrains.anko.textColor

class PickRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * These defaults stay in place when attrs is null or an attribute is absent; textSize holds
     * pixels, which is why it is later applied with COMPLEX_UNIT_PX.
     */
    private var mainColor = ContextCompat.getColor(context, R.color.primary_bg_white_30)
    private var textSize = context.sp(12f).toFloat()

    private lateinit var strs: Array<String>
    private val imBackground: ImageView
    private lateinit var tvList: MutableList<TextView>
    private val content: LinearLayout

    /**
     * Starts as a no-op, and addClickEvent replaces it.
     */
    private var onRadioSelect: (Int) -> Unit = {}

    var presentIndex = 0
        private set

    init {
        tvList = mutableListOf()
        imBackground = ImageView(context)
        content = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

        var str0 = ""
        var str1 = ""
        attrs?.apply {
            val attribute = context.obtainStyledAttributes(this, R.styleable.PickRadioButton)
            mainColor = attribute.getColor(
                R.styleable.PickRadioButton_prb_b_mainColor,
                ContextCompat.getColor(context, R.color.primary_bg_white_30)
            )
            textSize = attribute.getDimension(R.styleable.PickRadioButton_prb_c_textSize, context.sp(12f).toFloat())
            str0 = attribute.getString(R.styleable.PickRadioButton_prb_a_text0) ?: ""
            str1 = attribute.getString(R.styleable.PickRadioButton_prb_d_text1) ?: ""
            attribute.recycle()
        }

        // Always exactly two entries, so tvList gets two views and the fixed [0] and [1] lookups
        // in onSelectionViewChange stay valid.
        this.strs = arrayOf(str0, str1)

        // One params object is shared by both labels; zero width with weight 1 splits the row into
        // equal halves.
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f

        context.apply {
            val padding = dip(6f)
            strs.forEachIndexed { index, string ->
                val tv = TextView(context).apply {
                    text = string
                    gravity = android.view.Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this@PickRadioButton.textSize)
                    // Padding goes only on the outer edges: the left of the first label and the
                    // right of the second.
                    setPadding(if(index == 0) padding else 0, 0, if(index == 1) padding else 0, 0)
                    setOnClickListener(this@PickRadioButton)
                    // onClick reads this index back to choose the selection.
                    tag = index
                }
                content.addView(tv, layoutParams)
                tvList.add(tv)
            }
        }

        // The drawable is always laid out for the left half; selecting index 1 only rotates it.
        imBackground.background = genCheckedDrawable(presentIndex)
        // Added before the text row so that it draws beneath the labels.
        addView(imBackground, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        onSelectionViewChange(presentIndex)
    }

    override fun onClick(v: View) {
        val index = v.tag as Int
        setSelectionIndex(index)
    }

    fun setSelectionIndex(index: Int) {
        // An index past the two labels is ignored, and reselecting the current one does nothing,
        // so the callback fires only on a real change.
        if(index >= tvList.size) return
        if (presentIndex == index) return
        onSelectionViewChange(index)
    }

    private fun onSelectionViewChange(index: Int) {
        val is0 = index == 0
        imBackground.rotation = if(is0) 0f else 180f
        tvList[0].apply {
            textColor = if(is0) ContextCompat.getColor(context, R.color.primary_text_white) else mainColor
            typeface = if(is0) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        tvList[1].apply {
            textColor = if(is0) mainColor else ContextCompat.getColor(context, R.color.primary_text_white)
            typeface = if(is0) Typeface.defaultFromStyle(Typeface.NORMAL) else Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // Runs before presentIndex is updated, so during the callback presentIndex still holds the
        // previous selection.
        onRadioSelect(index)
        presentIndex = index
    }

    fun addClickEvent(click: (Int) ->Unit) {
        onRadioSelect = click
    }

    /**
     * Builds a 118×30 dp outline with 15 dp corners, which gives fully rounded ends, and a filled
     * 60×25 dp pill on top of it.
     */
    private fun genCheckedDrawable(index: Int): Drawable {
        val drawableBG = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(context.dip(118), context.dip(30))
            cornerRadius = context.dip(15).toFloat()
            setStroke(context.dip(1), mainColor)
        }

        val bgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(context.dip(60), context.dip(25))
            cornerRadius = context.dip(12.5f).toFloat()
            setColor(mainColor)
        }

        val distance = context.dip(2.5f)
        // Insets are 2.5 dp on the top, left and bottom and 55.5 dp on the right: 118 − 2.5 − 55.5
        // = 60 and 30 − 5 = 25, so the pill fills exactly the left half inside the outline.
        val layerBG = InsetDrawable(bgDrawable, distance, distance, context.dip(55.5f), distance)

        return LayerDrawable(arrayOf<Drawable>(drawableBG, layerBG))
    }
}
