/*
 * Builds a map InfoWindow that shows one text label inside a fixed-size box at a given LatLng. The
 * init block creates every view: it wraps the box from getItemList, which holds the text from
 * getItemView, in an outer vertical layout and passes that layout to InfoWindow. getPopupWindow
 * builds a throwaway instance only to return its window.
 */
package com.gs.zhizhigs.base.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.R

import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.setTextColorResource

class InfoPickView(var ctx:Context,var point: LatLng = LatLng(25.479355,119.569932),
                   var content:String = ""){

    /**
     * This is assigned once in init, so later changes to ctx, point or content do not rebuild it.
     */
    private var popupWindow:InfoWindow


    private fun getItemList():View{
        val itemPicker = LinearLayout(ctx)
        itemPicker.orientation = LinearLayout.VERTICAL
        itemPicker.setBackgroundResource(R.drawable.icon_map_info)
        // The box is set to 120 by 32 dp, so it keeps this size whatever the length of the
        // content.
        val pickerParam = LinearLayout.LayoutParams(ctx.dip(120),ctx.dip(32))
        itemPicker.padding = ctx.dip(4)
        itemPicker.layoutParams = pickerParam
        itemPicker.gravity = Gravity.CENTER

        itemPicker.addView(getItemView(content))
        return itemPicker
    }

    private fun getItemView(text:String):View{
        val tx = TextView(ctx)
        tx.text = text
        // The plain textSize setter takes sp, so this is 14 sp.
        tx.textSize = 14f
        tx.setTextColorResource(R.color.primary_text_white)
        tx.gravity = Gravity.CENTER
        val parm = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        parm.weight = 1f
        // This adds 4 dp below the text on top of the box's 4 dp padding.
        parm.bottomMargin = ctx.dip(4)
        tx.layoutParams = parm

        return tx
    }

    private fun getTriangle():View{
        val img = View(ctx)
        img.setBackgroundResource(R.drawable.triangle_down)

        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        param.gravity = Gravity.CENTER_HORIZONTAL
        img.layoutParams = param

        return img
    }

    companion object {
        fun getPopupWindow(ctx: Context, point:LatLng = LatLng(25.479355,119.569932),
                           content:String = ""):InfoWindow{

            // Each call builds a new view tree and window, and the instance that built them is
            // then dropped.
            return InfoPickView(ctx,point,content).popupWindow
        }
    }

    /**
     * popupWindow is declared without a value, so this block must assign it before construction
     * ends.
     */
    init {
        val info = LinearLayout(ctx)
        info.orientation = LinearLayout.VERTICAL
        val parm = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        info.layoutParams = parm

        info.addView(getItemList())

        popupWindow =  InfoWindow(info,point,-60)
    }


}
