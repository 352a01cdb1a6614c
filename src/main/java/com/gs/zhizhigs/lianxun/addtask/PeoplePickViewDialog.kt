/*
 * Shows a pick list of task methods anchored to the bottom of the screen, built from a parcelable
 * list, a current name and a title passed in the fragment arguments. onCreate copies the arguments
 * into fields. onCreateDialog builds one tappable row for each non-empty name and marks any row
 * whose name equals the current one. A tap reports the row's index to the item listener and then
 * dismisses the dialog. The completion listener runs whenever the view is destroyed, so it follows
 * a pick as well as a plain close.
 */
package com.gs.zhizhigs.lianxun.addtask

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleBean

import org.jetbrains.anko.dip

class PeoplePickViewDialog : DialogFragment() {

    /**
     * This listener lives only in a field, not in the arguments, so an instance the system
     * recreates has no listener until one is set again.
     */
    private var onItemClickListener: ((index: Int) -> Unit)? = null
    fun setOnItemClickListener(listener: (index: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    private fun itemClick(index: Int) {
        // The listener runs before dismiss, so it always fires ahead of the completion listener
        // called from onDestroyView.
        onItemClickListener?.invoke(index)
        dismiss()
    }

    private var onCompletedOrCancelListener: (() -> Unit)? = null

    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        this.onCompletedOrCancelListener = listener
    }

    /**
     * These fields are assigned only inside the arguments block of onCreate, so without arguments
     * onCreateDialog fails the first time it reads them.
     */
    private lateinit var data: ArrayList<LianXunPeopleBean>

    private lateinit var current: String

    private lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing list becomes empty, which leaves only the title and the close button.
            data = getParcelableArrayList(KEY_VALUE) ?: ArrayList()
            current = getString(KEY_CURRENT, "")
            title = getString(KEY_TITLE, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment is not attached to a context.
        val native =
            context?.let { Dialog(it, R.style.Dialog_Bottom) } ?: throw NullPointerException()
        val window: Window? = native.window
        // A ColorDrawable with no color is transparent, so the inflated layout's own background
        // shows through.
        window?.setBackgroundDrawable(ColorDrawable())
        // This call must come before setContentView, because window features cannot be requested
        // once content has been added.
        native.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view =
            LayoutInflater.from(activity).inflate(R.layout.pickview_layout_village, null)

        // The count includes entries that are skipped below for empty names. For example, four
        // entries with one blank name show three rows but still get the fixed 298dp height.
        val layoutParams = if (data.size > 3) {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                requireActivity().dip(298))
        } else {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        view.findViewById<LinearLayout>(R.id.village_li).layoutParams = layoutParams

        view.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.text_title).text = title
        val container: LinearLayout = view.findViewById(R.id.container)

        // 设置内容
        for (i in 0 until data.size) {
            // i is the entry's position in data, and skipped entries keep their positions, so the
            // index passed to the listener points into the caller's list.
            val userName = data[i].userName
            if (userName.isNullOrEmpty()) continue

            // If the current name is empty, no row is marked. If several entries share the current
            // name, each of them is marked.
            if (current.isNotEmpty()) {
                if (userName == current) {
                    container.addView(getPitchonContent(i, userName))
                } else {
                    container.addView(getContent(i, userName))
                }
            } else {
                container.addView(getContent(i, userName))
            }
            // A 1dp divider follows every row shown, including the last one.
            container.addView(getGapLine())
        }

        native.setContentView(view)
        native.setCanceledOnTouchOutside(true)

        //设置弹窗位置
        val attributes = window?.attributes
        attributes?.windowAnimations = R.style.Bottom_Scroll_Animator
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The attributes object is changed and then assigned back, which makes the window apply
        // the animation, the bottom gravity and the full width.
        window?.attributes = attributes

        return native
    }

    private fun getGapLine(height: Int = 1): View {
        val view = View(activity)
        view.setBackgroundColor(resources.getColor(R.color.primary_divider_bg))
        view.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                requireActivity().dip(height))
        return view
    }

    private fun getItemView(index: Int, title: String): View {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.pickview_item_village, null)
        // A view inflated without a parent has no layout params, so the full width and the 60dp
        // height are set here.
        view.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                requireActivity().dip(60))
        view.findViewById<TextView>(R.id.text_content).text = title
        view.setOnClickListener { itemClick(index) }
        return view
    }

    private fun getContent(index: Int, title: String): View {
        val view = getItemView(index, title)
        view.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
        return view
    }

    private fun getPitchonContent(index: Int, title: String): View {
        val view = getItemView(index, title)
        view.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
        return view
    }

    companion object {
        const val KEY_VALUE = "value"
        const val KEY_CURRENT = "current"
        /**
         * Callers must put the list, the current name and the title under these keys before the
         * dialog is shown.
         */
        const val KEY_TITLE = "peopleName"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every teardown of the view: an item pick, the close button, a touch outside
        // or the back key.
        onCompletedOrCancelListener?.invoke()
    }
}
