/*
 * Shows a bottom-anchored pick list of task type names read from the fragment arguments, with the
 * entry equal to the current name marked by an icon. Tapping a row passes that entry's index in
 * the argument list to the item listener and then dismisses. Any way the dialog closes ends in
 * onDestroyView, which calls the completion-or-cancel listener, so after a tap the item listener
 * runs first. Both listeners live only in fields, so a fragment the system recreates has none
 * until they are set again.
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
import com.gs.zhizhigs.beans.lianxun.LianXunTaskTypeBean
import org.jetbrains.anko.dip

class TaskTypePickViewDialog : DialogFragment() {

    companion object {
        /**
         * 标题
         */
        const val KEY_TITLE = "taskTypeName"

        /**
         * 集合数据键
         */
        const val KEY_VALUE = "value"

        /**
         * 默认Item
         */
        const val KEY_CURRENT = "current"
    }

    private var onItemClickListener: ((position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    /**
     * Dismissing ends in onDestroyView, so a tap also fires the completion-or-cancel listener,
     * after the item listener.
     */
    private fun itemClick(position: Int) {
        onItemClickListener?.invoke(position)
        dismiss()
    }

    private var onCompletedOrCancelListener: (() -> Unit)? = null

    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        this.onCompletedOrCancelListener = listener
    }

    private lateinit var data: ArrayList<LianXunTaskTypeBean>
    private lateinit var current: String
    private lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment needs arguments; without them the lateinit fields are never set and
        // onCreateDialog throws on its first read of data. A missing list becomes empty, and
        // missing strings become empty.
        arguments?.apply {
            data = getParcelableArrayList(KEY_VALUE) ?: arrayListOf()
            current = getString(KEY_CURRENT, "")
            title = getString(KEY_TITLE, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context ?: throw NullPointerException(), R.style.Dialog_Bottom)

        // A ColorDrawable built with no color is transparent, so only the inflated layout's own
        // background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val pickContentView = LayoutInflater.from(activity).inflate(R.layout.pickview_layout_village, null)
        // Up to three entries the list wraps its content; from four on it is capped at 298dp, so a
        // long list does not fill the screen.
        val params: LinearLayout.LayoutParams = if (data.size > 3) {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, requireActivity().dip(298))
        } else {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        val wheelView: LinearLayout = pickContentView.findViewById(R.id.village_li)
        wheelView.layoutParams = params
        pickContentView.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        pickContentView.findViewById<TextView>(R.id.text_title).text = title
        val container: LinearLayout = pickContentView.findViewById(R.id.container)
        // The loop index, not a count of shown rows, is reported on click, so skipped null or
        // empty names still use up positions. For [A, null, B], tapping B reports 2.
        for (index in data.indices) {
            val item = data[index].taskTypeName
            if (!item.isNullOrEmpty()) {
                // Highlight the entry matching the current selection
                if (current.isNotEmpty()) {
                    // Matching is by name, so every entry with the same name as current gets the
                    // icon.
                    if (item == current) {
                        container.addView(getPitchonContent(index, item))
                    } else {
                        container.addView(getContent(index, item))
                    }
                } else {
                    container.addView(getContent(index, item))
                }
                // A divider follows every shown row, including the last.
                container.addView(getGapLine())
            }
        }
        dialog.setContentView(pickContentView)

        dialog.setCanceledOnTouchOutside(true)
        // The window attributes are read, changed and written back, so that the bottom gravity,
        // full width and slide animation take effect.
        val params2 = dialog.window?.attributes
        params2?.windowAnimations = R.style.Bottom_Scroll_Animator
        params2?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog.window?.attributes = params2

        return dialog
    }

    /**
     * Height is in dp, 1dp by default.
     */
    private fun getGapLine(height: Int = 1): View = View(activity).apply {
        setBackgroundColor(resources.getColor(R.color.primary_divider_bg))
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireActivity().dip(height))
    }

    /**
     * Each row is 60dp high.
     */
    private fun getItemView(position: Int, item: String): View {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.pickview_item_village, null)
        itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireActivity().dip(60))
        itemView.findViewById<TextView>(R.id.text_content).text = item
        itemView.setOnClickListener { itemClick(position) }
        return itemView
    }

    private fun getContent(position: Int, item: String) = getItemView(position, item).apply {
        findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
    }

    private fun getPitchonContent(position: Int, item: String) = getItemView(position, item).apply {
        findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
    }

    /**
     * This runs when the dialog closes by the close icon, a touch outside or a row tap.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onCompletedOrCancelListener?.invoke()
    }
}
