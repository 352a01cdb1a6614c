/*
 * A FrameLayout that inflates layout_toolbar into itself, pushes the bar's container below the
 * status bar, and styles the inflated child views through three properties: theme, title and
 * back-icon visibility. Each property setter stores its value and immediately looks up and changes
 * a child view, so the setters work only after the constructor has inflated the layout. The
 * constructor then reads the same three values from XML attributes. A tap on the back icon is
 * passed to the one registered OnToolBarBackClickListener. onNetChange shows or hides a no-network
 * strip, and toolBarHeight reports a taller height while that strip is visible.
 */
package com.gs.zhizhigs.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.statusBarHeight
import com.gs.zhizhigs.base.util.ext.log

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.sdk27.coroutines.onLongClick

class CustomToolBar : FrameLayout{

    /**
     * The initializer writes the backing field without running the setter, so the default of 1
     * applies no styling until the setter is called.
     */
    var toolBarTheme = 1
        set(value) {
            field = value
            // Values other than 1, 2 or 3 are stored but change nothing; for example, 4 leaves the
            // previous colours and icon in place.
            when (value) {
                1 -> {
                    findViewById<LinearLayout>(R.id.li_toolbar_container).backgroundColorResource = R.color.primary_bg_red
                    findViewById<TextView>(R.id.text_toolbar_title).textColorResource = R.color.primary_text_white
                    findViewById<ImageView>(R.id.image_toolbar_back).imageResource = R.drawable.icon_btn_back_white
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.li_toolbar_container).backgroundColorResource = R.color.primary_bg_white
                    findViewById<TextView>(R.id.text_toolbar_title).textColorResource = R.color.primary_text_black
                    findViewById<ImageView>(R.id.image_toolbar_back).imageResource = R.drawable.icon_btn_back
                }
                3 -> {
                    findViewById<LinearLayout>(R.id.li_toolbar_container).backgroundColorResource = R.color.primary_bg_orange
                    findViewById<TextView>(R.id.text_toolbar_title).textColorResource = R.color.primary_text_white
                    findViewById<ImageView>(R.id.image_toolbar_back).imageResource = R.drawable.icon_btn_back_white
                }
            }
        }

    var titleText : String = ""
    set(value) {
        field = value
        findViewById<TextView>(R.id.text_toolbar_title).text = value
    }

    var isCanBack : Boolean = false
        set(value) {
            field = value
            findViewById<ImageView>(R.id.image_toolbar_back).visibility = if (value) View.VISIBLE else View.GONE
        }

    private var toolbarClickListener : OnToolBarBackClickListener?= null

    /**
     * With null attrs the attribute block is skipped, so no setter runs and the views keep their
     * styling from the layout file.
     */
    constructor(context: Context?) : this(context,null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflation has to come first because the setters called below look up these child views.
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar,this,true)
        // Left, right and bottom padding are forced to 0, which overrides any padding the layout
        // gives the container.
        findViewById<LinearLayout>(R.id.li_toolbar_container).setPadding(0,this.context.statusBarHeight,0,0)
        attrs?.run {
            val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CustomToolBar)
            // An attribute missing from the XML falls back to 1, "" or false, the same as the
            // initial values.
            toolBarTheme = typedArray?.getInt(R.styleable.CustomToolBar_toolBarTheme,1) ?: 1
            titleText = typedArray?.getString(R.styleable.CustomToolBar_titleText) ?: ""
            isCanBack = typedArray?.getBoolean(R.styleable.CustomToolBar_isCanBack,false) ?: false
            typedArray?.recycle()
        }
        findViewById<TextView>(R.id.text_toolbar_title).onLongClick {
        }
        // The listener is read at tap time, so one registered after construction still receives
        // taps; with none registered a tap does nothing.
        findViewById<ImageView>(R.id.image_toolbar_back).setOnClickListener { toolbarClickListener?.onClick() }
    }

    fun onNetChange(isOk : Boolean) {
        try {
            // If the lookup or the change throws, the exception is logged and the strip keeps its
            // current visibility.
            findViewById<LinearLayout>(R.id.li_toolbar_noNet).visibility = if (isOk) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            log(e)
        }
    }

    /**
     * The value is computed on each read and leaves out the status bar padding; a visible strip
     * gives context.dip(84) pixels, otherwise context.dip(44).
     */
    val toolBarHeight : Int get() = if (findViewById<LinearLayout>(R.id.li_toolbar_noNet).visibility == View.VISIBLE) context.dip(84) else context.dip(44)

    /**
     * Holds one listener at a time, so a second call replaces the first.
     */
    fun setOnToolBarBackClickListener(listener : OnToolBarBackClickListener) {
        toolbarClickListener = listener
    }
}
