/*
 * Bottom-sheet picker that lists live pushers by name, each with a bracketed play-status tag,
 * followed by a fixed other entry. onCreate unpacks the response bean, current name, title and
 * other label from the fragment arguments. onCreateDialog then builds one row per named item,
 * inside a list whose height is capped. Tapping a row reports its index to the item listener and
 * dismisses the dialog; the close icon and outside touches only dismiss it. Closing removes the
 * fragment, and onDestroyView then fires the completion listener.
 */
package com.gs.zhizhigs.live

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
import com.gs.zhizhigs.beans.home.LIVE_STATUS
import com.gs.zhizhigs.beans.home.LivePusherBean
import com.gs.zhizhigs.beans.home.LivePusherResponseBean
import com.gs.zhizhigs.live.push.LivePushDetailActivity

import org.jetbrains.anko.dip

class LiveDetailRoadPickViewDialog: DialogFragment() {
    companion object {
        const val ID_OTHER = -1       //其他
        const val KEY_VALUE = "value"
        const val KEY_CURRENT = "current"
        const val KEY_TITLE = "processInstanceTitle"
        const val KEY_OTHER = "other"
    }

    /**
     * Pusher items in argument order; a row's click reports its position in this list, not its
     * position among the visible rows.
     */
    private lateinit var data: ArrayList<LivePusherBean>
    private lateinit var current: String
    private lateinit var other: String
    private lateinit var title: String
    private var onCompletedOrCancelListener: (() -> Unit)? = null      //对话框关闭后
    private var onItemClickListener: ((Int) -> Unit)? = null                       //item点击事件

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * The item listener runs before dismiss, so it fires ahead of the completion listener.
     */
    private fun itemClick(id: Int) {
        onItemClickListener?.invoke(id)
        dismiss()
    }

    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        onCompletedOrCancelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // An absent bean and a null items list both give an empty list, which leaves only the
            // other row in the dialog.
            val tmp = bundle.getSerializable(KEY_VALUE) as LivePusherResponseBean?
            data = if (tmp?.items != null){
                tmp?.items as ArrayList
            }else{
                ArrayList()
            }
            current = bundle.getString(KEY_CURRENT, "")
            title =  bundle.getString(KEY_TITLE, "")
            // A missing other label falls back to a fixed default text, and a missing current or
            // title becomes empty.
            other =  bundle.getString(KEY_OTHER, "无人机")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.Dialog_Bottom)
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(activity).inflate(R.layout.pickview_layout_village, null)
        // The height test uses the full data size, including items skipped later for having no
        // name. For example, 4 items give a fixed 298dp list, while 3 items wrap to their rows of
        // 60dp plus a 1dp divider each.
        val lp = if (data.size > 3) {
            val mMaxHeight = requireActivity().dip(298)
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mMaxHeight)
        } else {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        view.findViewById<LinearLayout>(R.id.village_li).apply {
            layoutParams = lp     //设置整个布局的高度，最大高度为298dp
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.text_title).apply {
            text = title
        }
        view.findViewById<LinearLayout>(R.id.container).apply {
            // An item with a null or empty userName gets no row or divider, but later rows keep
            // their original index; if data[1] is unnamed, the row for data[2] still reports 2.
            for (index in 0 until data.size) {
                var content = data[index].userName
                // A null play status becomes 0 before the tag lookup.
                val isPlay = data[index].isPlay ?: 0
                if (!content.isNullOrEmpty()) {
                    // The row whose name equals current shows the check icon. An empty current
                    // marks no row, and duplicate names would mark each match.
                    if (current.isNotEmpty() && content == current) {
                        addView(getPitchonContent(index,content,isPlay))
                    } else {
                        addView(getContent(index, content,isPlay))
                    }
                    addView(getGapLine())
                }
            }
            // The other row is always last and reports ID_OTHER (-1), which cannot collide with a
            // list index.
            addView(getOther(ID_OTHER,other, null))
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        // Reassigning the attributes applies bottom gravity, full width and the slide animation to
        // the window.
        dialog.window?.attributes?.apply {
            windowAnimations = R.style.Bottom_Scroll_Animator
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        return dialog
    }

    private fun getGapLine(height: Int = 1): View {
        val view = View(activity)
        view.setBackgroundColor(resources.getColor(R.color.primary_divider_bg))
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, requireActivity().dip(height))
        view.layoutParams = lp
        return view
    }

    /**
     * Builds a 60dp row holding the name and a bracketed status tag; a status that matches none of
     * the three known codes gets an empty tag. A click routes the index through itemClick.
     */
    private fun getItemView(index: Int, title: String, isPlay: Int?): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.pickview_item_village, null)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, requireActivity().dip(60))
        view.layoutParams = lp
        view.findViewById<TextView>(R.id.text_content).apply {
            text = title
        }
        view.findViewById<TextView>(R.id.text_tag).apply {
            text = when {
                isPlay == LIVE_STATUS.liveNoStart.index -> ("(" +getString(R.string.live_noplay) + ")")
                isPlay == LIVE_STATUS.livestarted.index -> ("(" +getString(R.string.live_playing) + ")")
                isPlay == LivePushDetailActivity.LIVE_END -> ("(" +getString(R.string.live_playend) + ")")
                else -> ("")
            }
        }
        view.setOnClickListener {
           itemClick(index)
        }
        return view
    }

    private fun getContent(index: Int, title: String, isPlay: Int): View {
        val content = getItemView(index, title, isPlay)
        content.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
        return content
    }

    private fun getPitchonContent(index: Int, title: String, isPlay: Int): View {
        val content = getItemView(index, title, isPlay)
        content.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
        return content
    }

    /**
     * The status passed here is null, so the other row never shows a tag.
     */
    private fun getOther(index: Int, title: String, isPlay: Int?): View {
        val other = getItemView(index, title, isPlay)
        other.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
        return other
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onCompletedOrCancelListener?.invoke()
    }

}
