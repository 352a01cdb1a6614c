/*
 * Shows a pick list of task methods anchored to the bottom of the screen. Callers pass the list,
 * the currently chosen method name and a title through the fragment arguments. onCreate reads
 * those arguments into fields. onCreateDialog turns each entry with a non-empty name into a 60dp
 * row and shows a check icon on rows matching the current name. Tapping a row passes its index to
 * the item listener and closes the dialog. The completion listener fires from onDestroyView after
 * any kind of close.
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
import com.gs.zhizhigs.beans.lianxun.LianXunTaskMethodBean

import org.jetbrains.anko.dip

class TaskMethodPickViewDialog : DialogFragment() {

    /**
     * This is kept only in memory, so after the system recreates the fragment it is null until the
     * caller sets it again.
     */
    private var onItemClickListener: ((index: Int) -> Unit)? = null
    fun setOnItemClickListener(listener: (index: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    private fun itemClick(index: Int) {
        // Calling the listener before dismiss makes the index callback run before the completion
        // callback.
        onItemClickListener?.invoke(index)
        dismiss()
    }

    private var onCompletedOrCancelListener: (() -> Unit)? = null

    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        this.onCompletedOrCancelListener = listener
    }

    /**
     * This is set only when arguments exist. If they are absent, reading it in onCreateDialog
     * throws because it was never initialized.
     */
    private lateinit var data: ArrayList<LianXunTaskMethodBean>

    private lateinit var current: String

    private lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A null list is replaced by an empty one, so the dialog then shows no rows.
            data = getParcelableArrayList(KEY_VALUE) ?: ArrayList()
            current = getString(KEY_CURRENT, "")
            title = getString(KEY_TITLE, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val native =
            context?.let { Dialog(it, R.style.Dialog_Bottom) } ?: throw NullPointerException()
        val window: Window? = native.window
        // The default ColorDrawable is transparent, so it hides the window's standard background.
        window?.setBackgroundDrawable(ColorDrawable())
        // This is required before setContentView, since features cannot be requested after content
        // exists.
        native.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view =
            LayoutInflater.from(activity).inflate(R.layout.pickview_layout_village, null)

        // This size counts blank names too. Five entries with two blank names render three rows
        // yet are capped at 298dp, not wrapped.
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
            // Skipped entries still use up their index, so i always matches the entry's position
            // in the caller's list.
            val taskMethodName = data[i].taskMethodName
            if (taskMethodName.isNullOrEmpty()) continue

            // An empty current value marks nothing. Duplicate names equal to current are all
            // marked.
            if (current.isNotEmpty()) {
                if (taskMethodName == current) {
                    container.addView(getPitchonContent(i, taskMethodName))
                } else {
                    container.addView(getContent(i, taskMethodName))
                }
            } else {
                container.addView(getContent(i, taskMethodName))
            }
            // Each shown row gets a 1dp divider after it, the final row included.
            container.addView(getGapLine())
        }

        native.setContentView(view)
        native.setCanceledOnTouchOutside(true)

        //设置弹窗位置
        val attributes = window?.attributes
        attributes?.windowAnimations = R.style.Bottom_Scroll_Animator
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the edited attributes back is what makes the window apply them.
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
        // Inflating with a null root drops the layout's root params, so they are supplied on the
        // next line.
        val view = inflater.inflate(R.layout.pickview_item_village, null)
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
         * The title must be stored under this key for it to appear in the header.
         */
        const val KEY_TITLE = "taskMethodName"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This fires for every way the dialog closes, since each one destroys the view.
        onCompletedOrCancelListener?.invoke()
    }
}
