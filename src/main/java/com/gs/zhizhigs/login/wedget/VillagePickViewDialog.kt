/*
 * Bottom dialog that lists village names taken from its arguments and marks the entry whose name
 * equals the current name with an icon. When a row is tapped, it reports that village's index in
 * the passed list. Arguments are read in onCreate and used in onCreateDialog, which adds one row
 * and one divider for each village that has a name. A tap calls the item listener and then
 * dismisses the dialog.
 */
package com.gs.zhizhigs.login.wedget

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
import com.gs.zhizhigs.beans.login.VillageBean
import org.jetbrains.anko.dip

class VillagePickViewDialog : DialogFragment() {
    /**
     * Assigned only when arguments exist, like current and title, so the dialog must be given
     * arguments before its dialog is built.
     */
    private lateinit var data: ArrayList<VillageBean>
    private lateinit var current: String
    private var onItemClickListener: ((Int) -> Unit)? = null//Item选择的监听
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Calls the listener before dismissing, so the selection arrives ahead of the completion
     * callback from onDestroyView.
     */
    private fun itemClick(index: Int) {
        if (null != onItemClickListener) {
            onItemClickListener!!.invoke(index)
        }
        dismiss()
    }

    private var onCompletedOrCancelListener: (() -> Unit)? =
        null//Dialog资源被释放完成或被取消的监听


    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        onCompletedOrCancelListener = listener
    }

    // 弹窗标题
    private lateinit var title: String

    companion object {
        const val KEY_TITLE = "processInstanceTitle"
        const val KEY_VALUE = "value"

        const val KEY_CURRENT = "current"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            data = getParcelableArrayList(KEY_VALUE) ?: arrayListOf()
            current = getString(KEY_CURRENT, "")
            title = getString(KEY_TITLE, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.Dialog_Bottom).apply { //弹窗设置
            window?.setBackgroundDrawable(ColorDrawable())
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val contentView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.pickview_layout_village, null)
        val pickViewPanel: LinearLayout.LayoutParams =
            if (data.size > 3) {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    requireActivity().dip(298)
                )
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        contentView.findViewById<LinearLayout>(R.id.village_li).layoutParams = pickViewPanel
        contentView.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.text_title).text = title
        val container: LinearLayout = contentView.findViewById(R.id.container)
        // Iterates over the original indices, so a row's callback index still points into data
        // after entries are skipped. With names [A, empty, C], the rows report 0 and 2.
        for (i in 0 until data.size) {
            val msg = data[i].villageBeanName
            if (!msg.isNullOrEmpty()) {
                // Matching is by name, so every entry sharing the current name gets the icon, and
                // an empty current marks none.
                if (current.isNotEmpty()) {
                    if (msg == current) {
                        container.addView(getPitchonContent(i, msg))
                    } else {
                        container.addView(getContent(i, msg))
                    }
                } else {
                    container.addView(getContent(i, msg))
                }
                container.addView(getGapLine())
            }

        }
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.attributes?.windowAnimations = R.style.Bottom_Scroll_Animator
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.attributes?.width = LinearLayout.LayoutParams.MATCH_PARENT
        // Writing the attributes back is what applies the animation, gravity and width changes to
        // the window.
        dialog.window?.attributes = dialog.window?.attributes
        return dialog
    }

    /**
     * 获取间隔线
     *
     * @param dp 线的高度
     */
    private fun getGapLine(dp: Int = 1): View {
        val v = View(requireActivity())
        v.setBackgroundColor(resources.getColor(R.color.primary_divider_bg))
        v.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            requireActivity().dip(dp)
        )
        return v
    }

    private fun getItemView(index: Int, msg: String): View {
        val convertView = LayoutInflater.from(requireActivity()).inflate(
            R.layout.pickview_item_village, null
        ).apply {
            // Every row, marked or not, is 60dp tall and calls itemClick with its data index.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                requireActivity().dip(60)
            )
            findViewById<TextView>(R.id.text_content).text = msg
            setOnClickListener {
                itemClick(index)
            }
        }
        return convertView
    }

    /**
     * 获取选项
     *
     * @param index Item位置
     */
    private fun getContent(index: Int, msg: String): View {
        val convertView = getItemView(index, msg)
        convertView.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
        return convertView
    }

    private fun getPitchonContent(index: Int, msg: String): View {
        val convertView = getItemView(index, msg)
        convertView.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
        return convertView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whenever the dialog's view is torn down, whether it closed through a pick, the
        // close icon or a touch outside.
        onCompletedOrCancelListener?.invoke()
    }

}
