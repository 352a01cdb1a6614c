/*
 * Draws a row of equal-width text tabs, built from the strings given to setTabStrings, and shows
 * one of them at a time as selected. The init block reads colours, corner radius, text size,
 * typeface and the divider and indicator flags once, and setTabStrings and setItemDrawable apply
 * them to each inflated item. Clicks and setSelectionIndex both go through onSelectionViewChange,
 * which asks the addClickEvent callback before moving the highlight. presentIndex survives a
 * rebuild, so the old index stays selected if it still exists.
 */
package com.gs.zhizhigs.base.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gs.zhizhigs.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp

class CustomTextRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs),View.OnClickListener{

    /**
     * Index of the highlighted tab; starts at 0 and changes only when the callback accepts a
     * selection.
     */
    private var presentIndex = 0
    private var strs:Array<out String>? = null
    private var selected = 0//筛选后的背景颜色
    private var unSelected = 0//未选中的背景颜色

    private var textColorSel = 0//筛选后的文本颜色
    private var textColorUnsel = 0//未选中的文本颜色

    private var showDivider = false//是否显示分割线
    private var textSize = 0f//文本字体大小
    /**
     * 0 means normal, 1 bold and 2 italic; any other value keeps the typeface of the inflated
     * layout.
     */
    private var typeface = 0//文本字体样式

    private var showIndicator = false//是否选中后在底部显示效果
    private var indicatorColor = 0//选中后底部显示的颜色

    /**
     * Holds only the tab items, not the dividers, so a position in this list equals the tag set on
     * that item.
     */
    private var tvList:MutableList<View> = arrayListOf()

    private var radius = 0f//圆角角度

    /**
     * Asked before each selection change, and returning false keeps the current tab; it accepts
     * everything until addClickEvent replaces it.
     */
    private var onRadioSelect:(Int) -> Boolean = { true }

    init {
        selected = ContextCompat.getColor(context,R.color.primary_bg_white)
        unSelected = ContextCompat.getColor(context,R.color.primary_bg_white_30)
        textColorSel = ContextCompat.getColor(context,R.color.primary_text_black)
        textColorUnsel = ContextCompat.getColor(context,R.color.sub_text_black)
        showDivider = true
        // Stored in pixels, which is why it is applied with COMPLEX_UNIT_PX, so the size is not
        // scaled a second time.
        textSize = sp(16f).toFloat()
        typeface = 1
        showIndicator = true
        indicatorColor = ContextCompat.getColor(context,R.color.primary_text_black)

        // The attribute defaults repeat the values set above, so a missing attribute gives the
        // same result as no XML at all; radius has no default here and stays 0 without attrs.
        if(attrs != null){
            val arr = context.obtainStyledAttributes(attrs, R.styleable.CustomTextRadioButton)
            selected = arr.getColor(R.styleable.CustomTextRadioButton_ctrb_selectedColor,ContextCompat.getColor(context,R.color.primary_bg_white))
            unSelected = arr.getColor(R.styleable.CustomTextRadioButton_ctrb_unSelectedColor,ContextCompat.getColor(context,R.color.primary_bg_white_30))
            textColorSel = arr.getColor(R.styleable.CustomTextRadioButton_ctrb_selectedTextColor,ContextCompat.getColor(context,R.color.primary_text_black))
            textColorUnsel = arr.getColor(R.styleable.CustomTextRadioButton_ctrb_unSelectedTextColor,ContextCompat.getColor(context,R.color.sub_text_black))
            radius = arr.getDimension(R.styleable.CustomTextRadioButton_ctrb_radius,0f)
            showDivider = arr.getBoolean(R.styleable.CustomTextRadioButton_ctrb_showDivider,true)
            textSize = arr.getDimension(R.styleable.CustomTextRadioButton_ctrb_textSize,sp(16f).toFloat())
            typeface = arr.getInt(R.styleable.CustomTextRadioButton_ctrb_typeface,1)
            showIndicator = arr.getBoolean(R.styleable.CustomTextRadioButton_ctrb_showIndicator,true)
            indicatorColor = arr.getColor(R.styleable.CustomTextRadioButton_ctrb_indicatorColor,ContextCompat.getColor(context,R.color.primary_text_black))
            arr.recycle()
        }
    }


    override fun onClick(v: View) {
        // The tag is the tab's position, and setTabStrings sets it on each item.
        val index = v.tag as Int
        setSelectionIndex(index)
    }


    fun setTabStrings(vararg strs:String){//设置标题
        tvList.clear()
        this.removeAllViews()

        orientation = HORIZONTAL
        this.strs = strs
        var index = 0
        // Zero width with weight 1 splits the width evenly among the items; dividers are 1 px wide
        // and take no weight.
        val parm = LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT)
        parm.weight = 1f
        val divParam = LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT)
        divParam.setMargins(0,0,0,0)
        for(str in strs){

            val ctrb_item = LayoutInflater.from(context).inflate(R.layout.layout_ctrb_text,null,false)
            val tx = ctrb_item.findViewById<TextView>(R.id.ctrb_text)
            tx.text = str
            tx.gravity = Gravity.CENTER
            tx.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)

            when(typeface){
                0 -> tx.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                1 -> tx.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                2 -> tx.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
            }
            val hor = ctrb_item.findViewById<View>(R.id.ctrb_indicator_hor)
            hor.backgroundColor = indicatorColor
            this.addView(ctrb_item,parm)
            ctrb_item.setOnClickListener(this)
            ctrb_item.tag = index
            tvList.add(ctrb_item)
            // Dividers go only between items, so 3 strings with dividers give 5 children: item,
            // divider, item, divider, item.
            if(showDivider && index < strs.size -1){
                val ctrb_div = LayoutInflater.from(context).inflate(R.layout.layout_ctrb_divider_verital,null,false)
                this.addView(ctrb_div,divParam)
            }

            index++
        }

        // This pass runs after all items exist, because setItemDrawable compares against
        // tvList.size to find the last item; if presentIndex is not below the new count, every tab
        // is drawn unselected.
        index = 0
        for(str in strs){
            if(presentIndex == index){
                setItemDrawable(index,true)
            }else{
                setItemDrawable(index,false)
            }
            index++
        }
    }

    private fun setItemDrawable(index:Int, selected:Boolean){//修改单一条目的颜色
        val view = tvList[index]

        val tx_item = view.findViewById<TextView>(R.id.ctrb_text)
        val drawable = GradientDrawable()

        drawable.setColor(if(selected) this.selected else unSelected)

        // The grey outline marks unselected tabs only when the corners are rounded.
        if(!selected && radius != 0f){
            drawable.setStroke(dip(1),ContextCompat.getColor(context, R.color.primary_divider_bg))
        }

        when(index){
            // cornerRadii holds x and y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so the first item rounds its left side and the last item its
            // right side; middle items stay square.
            0 -> drawable.cornerRadii = floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
            tvList.size-1 -> drawable.cornerRadii = floatArrayOf(0f,0f,radius,radius,radius,radius,0f,0f)
        }

        tx_item.background = drawable
        tx_item.setTextColor(if(selected) this.textColorSel else textColorUnsel)

        val indicator = view.findViewById<View>(R.id.ctrb_indicator_hor)
        // INVISIBLE keeps the indicator's space, so the tabs keep their height when the selection
        // moves.
        indicator.visibility = if(selected) View.VISIBLE else View.INVISIBLE
    }

    private fun onSelectionViewChange(index:Int){
        if(presentIndex == index) return

        // The callback runs before any redraw; if it returns false, nothing changes.
        val selected = onRadioSelect(index)

        if(selected){
            setItemDrawable(index,true)
            // This must run before presentIndex is updated, because it clears the previously
            // selected item, which fewer new strings may have left without a tab.
            if(presentIndex < tvList.size) setItemDrawable(presentIndex,false)
            presentIndex = index
        }
    }

    fun setSelectionIndex(index: Int){
        // An index not below the tab count, or equal to the current index, is ignored; an accepted
        // index still passes through the callback, just as a click does.
        if(tvList.size > index && presentIndex != index) onSelectionViewChange(index)
    }

    /**
     * This can name a tab that no longer exists after setTabStrings is given fewer strings.
     */
    fun getSelectionIndex() = presentIndex

    fun addClickEvent(click:(Int) -> Boolean){
        // Replaces any earlier callback; its Boolean result decides whether the selection moves.
        onRadioSelect = click
    }

}
