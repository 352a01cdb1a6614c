/*
 * Shows a list of people as a bottom sheet dialog and reports the index of the one tapped. The
 * caller passes the people, the currently chosen name and a title in the arguments, and sets the
 * two listeners before showing it. onCreate reads the arguments into fields. onCreateDialog then
 * builds one row per person with a usable name, marks the row whose name equals the current one,
 * and adds a divider after each row. A tap calls the item listener and dismisses the dialog. The
 * completion listener runs once the dialog's view is destroyed, so it fires after a pick, after
 * the close button and after a touch outside.
 */
package com.gs.zhizhigs.effsupervision.add

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserBean
import org.jetbrains.anko.dip

/**
 * desc:把一个 pickerView 做成 dialog
 */

class EffSuperImpUserPickViewDialog : DialogFragment() {
    private lateinit var data: ArrayList<EffSuperImpUserBean>
    private lateinit var current: String
    private  lateinit var title: String
    private var onItemClickListener: ((Int)-> Unit)? = null
    private var onCompletedOrCancelListener: (()-> Unit)? = null

    fun setOnItemClickListener(listener: (Int)->Unit) {
        this.onItemClickListener = listener
    }

    fun setOnCompletedOrCancelListener(listener: ()->Unit) {
        this.onCompletedOrCancelListener = listener
    }

    /**
     * The three late-init fields are set only when arguments exist; onCreateDialog reads all of
     * them, so arguments must be supplied before the dialog is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            data = it.getParcelableArrayList(KEY_VALUE) ?: arrayListOf()
            current = it.getString(KEY_CURRENT, "")
            title = it.getString(KEY_TITLE, "")
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.Dialog_Bottom)
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogView: View = LayoutInflater.from(activity).inflate(R.layout.pickview_layout_village, null)
        // More than three entries fixes the list area at 298dp, and it scrolls beyond that; three
        // or fewer wrap their content. The count includes entries skipped later for an empty name.
        val params = if (data.size > 3) LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, requireActivity().dip(298)
        ) else LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogView.findViewById<LinearLayout>(R.id.village_li).layoutParams = params
        dialogView.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        dialogView.findViewById<TextView>(R.id.text_title).text = title
        val container = dialogView.findViewById<LinearLayout>(R.id.container)
        var model: EffSuperImpUserBean
        // Rows keep the index into the full data list, so skipping entries does not shift what is
        // reported. For example, with [A, empty name, C], C is built with index 2 and tapping it
        // reports 2.
        for (index in data.indices) {
            model = data[index]
            //可能存在损坏数据
            if(model.userName?.isNotEmpty() == true){
                // With an empty current name, no row is marked; if several people share the
                // current name, every one of them is marked.
                if (current.isNotEmpty()) {
                    if (model.userName == current) {
                        container.addView(getPitchonContent(index, model.userName!!))
                    } else {
                        container.addView(getContent(index, model.userName!!))
                    }
                } else {
                    container.addView(getContent(index, model.userName!!))
                }
                container.addView(getGapLine())
            }
        }
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)
        val mWindow = dialog.window
        val lp: WindowManager.LayoutParams? = mWindow?.attributes
        // Puts the window at the bottom across the full width with the slide animation; the
        // default ColorDrawable set above is transparent, so only the inflated layout shows.
        lp?.run {
            lp.windowAnimations = R.style.Bottom_Scroll_Animator
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        mWindow?.attributes = lp
        return dialog
    }

    /**
     * Builds a full-width divider gap dp high, 1dp by default.
     */
    private fun getGapLine(gap: Int = 1): View {
        val gapLine = View(activity)
        gapLine.setBackgroundColor(resources.getColor(R.color.primary_divider_bg))
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            requireActivity().dip(gap)
        )
        gapLine.layoutParams = params
        return gapLine
    }

    //为每个人 创建一个 item 的布局
    private fun getItemView(position: Int, title: String): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.pickview_item_village, null)
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireActivity().dip(60))
        view.layoutParams = params
        view.findViewById<TextView>(R.id.text_content).text = title
        view.setOnClickListener {
            itemClick(position)
        }
        return view
    }

    /**
     * The listener runs before dismiss, so the caller gets the index while the dialog is still
     * attached; dismiss then leads to onDestroyView and the completion listener.
     */
    private fun itemClick(position: Int) {
        onItemClickListener?.invoke(position)
        dismiss()
    }

    private fun getContent(position: Int, title: String): View {
        val itemView = getItemView(position, title)
        itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
        return itemView
    }

    private fun getPitchonContent(position: Int, title: String): View {
        val itemView = getItemView(position, title)
        itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
        return itemView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onCompletedOrCancelListener?.invoke()
    }

    /**
     * Argument keys a caller must use: KEY_VALUE for the parcelable list of people, KEY_CURRENT
     * for the chosen name and KEY_TITLE for the heading text.
     */
    companion object {
        const val KEY_VALUE = "value"
        const val KEY_CURRENT = "current"
        const val KEY_TITLE = "peopleName"
    }
}
