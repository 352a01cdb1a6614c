/*
 * Bottom-sheet dialog that shows one LookGroupBean's monitors in a two-column grid of LookAdapter
 * rows. onCreate reads the group from the arguments under KEY_VALUE before onCreateDialog builds
 * the view from it. The dialog is the adapter's click listener: it casts the tapped item back to
 * LookBean, passes it to the lambda from setOnItemClickListener, then dismisses itself.
 */
package com.gs.zhizhigs.look

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.home.LookBean
import com.gs.zhizhigs.beans.home.LookGroupBean
import com.gs.zhizhigs.component.IViewItemClickListener

import java.util.ArrayList

import org.jetbrains.anko.dip

class LookPickViewDialog : DialogFragment(), IViewItemClickListener {

    /**
     * Kept only in this field and not in the arguments, so a recreated fragment has no listener
     * and a tap just dismisses it.
     */
    private var onItemClickListener:((Int,LookBean)->Unit)?=null

    fun setOnItemClickListener(listener:((Int,LookBean)->Unit)){
        onItemClickListener=listener
    }

    private fun itemClick(position: Int,bean: LookBean){
        onItemClickListener?.invoke(position,bean)
        // The callback runs before dismiss, while the dialog is still showing.
        dismiss()
    }

    override fun onItemClick(position: Int, bean: Any) {
        // LookAdapter always passes a LookBean, so this cast holds for its clicks.
        itemClick(position,bean as LookBean)
    }

    private var data: LookGroupBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle = arguments
        if (bundle != null) {
            // With no arguments data stays null, and the dialog shows an empty name, a count of 0
            // and an empty grid.
            data = bundle.getSerializable(KEY_VALUE) as LookGroupBean?
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is created.
        var dialog = Dialog(context!!, R.style.Dialog_Bottom)
        var window = dialog?.getWindow()
        window?.setBackgroundDrawable(ColorDrawable())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        var view = LayoutInflater.from(activity).inflate(R.layout.pickview_layout_look, null)

        // A fixed content height of 423dp, converted to pixels for this device by anko's dip.
        var height = requireActivity().dip(423);
        var params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        )
        view.findViewById<LinearLayout>(R.id.look_li).layoutParams = params
        view.findViewById<LinearLayout>(R.id.close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.look_groupName).setText(data?.groupName?:"")
        // A group of 5 monitors shows "可看监控5个"; a missing list shows 0.
        view.findViewById<TextView>(R.id.look_groupSize).setText("可看监控${data?.lookBeanList?.size?:0}个")
        // The adapter holds the group's own list rather than a copy, with this dialog as its
        // listener.
        var adapter=LookAdapter(data?.lookBeanList?: ArrayList<LookBean>(),this)
        var recycler:RecyclerView=view.findViewById(R.id.look_recycler)
        recycler.layoutManager= GridLayoutManager(this.context,2)
        recycler.adapter=adapter

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        // The window attributes are changed and then set back, which applies the slide animation,
        // bottom gravity and full width.
        var params2 = window?.attributes
        params2?.windowAnimations = R.style.Bottom_Scroll_Animator
        params2?.gravity = Gravity.BOTTOM
        params2?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setAttributes(params2)
        return dialog
    }

    companion object {
        const val KEY_VALUE="value"

    }

}
