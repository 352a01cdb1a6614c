/*
 * Shows a patrol task's details in a dialog. newInstance puts the task into the fragment
 * arguments, and onCreate reads it back. onStart dims the background and fixes the window size.
 * onViewCreated then fills the text views, with a different layout of fields when patrolMode is 2.
 * show adds the dialog through a fade transaction, and onDestroyView calls the listener registered
 * through setOnCompletedOrCancelListener.
 */
package com.gs.zhizhigs.lianxun.detail

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.GeneralUtils
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.lianxun.LianXunActivity

import org.jetbrains.anko.dip

class TaskDetailDialogFragment : DialogFragment() {

    companion object {
        const val TASK = "task"
        /**
         * Passing the task through the arguments Bundle lets the fragment manager restore it when
         * the fragment is recreated, which a constructor parameter would not allow.
         */
        fun newInstance(task: LianXunTaskBean): TaskDetailDialogFragment {
            val fragment = TaskDetailDialogFragment()
            val arg = Bundle()
            arg.putSerializable(TASK, task)
            fragment.arguments = arg
            return fragment
        }
    }

    private var task: LianXunTaskBean? = null
    /**
     * Register this before the dialog is shown, because it is read when the view is destroyed,
     * whether that comes from an outside tap or from a dismiss.
     */
    private var onCompletedOrCancelListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog)
        arguments?.let {
            // The unchecked cast means the arguments must hold a LianXunTaskBean under TASK, as
            // newInstance guarantees. A missing value makes the cast throw.
            task = it.getSerializable(TASK) as LianXunTaskBean
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = 0.5f
        window?.attributes = params
        dialog?.setCanceledOnTouchOutside(true)
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // The fixed size of 335 by 460.5 dp is converted to pixels for the screen density, so
            // at density 2.0 the width is 670 px.
            dialog!!.window.setLayout(requireActivity().dip(335), requireActivity().dip(460.5f))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_task_detail, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.dialog_taskDetail_name).text = task?.taskName
        // Mode 2 shows start, passage, end and a single time range. Any other mode, including a
        // null task, hides those views and shows per-period times.
        when (task?.patrolMode) {
            2 -> {
                view.findViewById<TextView>(R.id.dialog_taskDetail_start).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.dialog_taskDetail_end).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.dialog_taskDetail_start).text = task?.startPoint
                if (task?.taskProcess?.isNullOrEmpty() == false) {
                    view.findViewById<TextView>(R.id.dialog_taskDetail_passage).visibility = View.VISIBLE
                    val builder = StringBuilder()
                    // The count prefix appears only for more than one stop. Stops A, B and C give
                    // "途经3地:A,B,C", while a single stop A gives just "A".
                    if (task?.taskProcess?.size!! > 1) {
                        builder.append("途经" + task?.taskProcess!!.size + "地:")
                    }
                    for (index in task?.taskProcess!!.indices) {
                        builder.append(task?.taskProcess!![index].address)
                        // Separators go between entries only, so no comma follows the last
                        // address.
                        if (index != task?.taskProcess!!.size - 1) {
                            builder.append(",")
                        }
                    }
                    view.findViewById<TextView>(R.id.dialog_taskDetail_passage).text = builder.toString()
                } else {
                    view.findViewById<TextView>(R.id.dialog_taskDetail_passage).visibility = View.GONE
                }
                view.findViewById<TextView>(R.id.dialog_taskDetail_end).text = task?.endPoint
                // The start time is shown as stored. The end time is cut from "yyyy-MM-dd
                // HH:mm:ss" to "HH:mm:ss", and a null end time is passed as an empty string.
                view.findViewById<TextView>(R.id.dialog_taskDetail_time).text =
                    "巡查时间：" + task?.patrolStartTime + " - " + GeneralUtils.dateStringToString(
                        task?.patrolEndTime.orEmpty(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
            }
            else -> {
                view.findViewById<TextView>(R.id.dialog_taskDetail_start).visibility = View.GONE
                view.findViewById<TextView>(R.id.dialog_taskDetail_end).visibility = View.GONE
                view.findViewById<TextView>(R.id.dialog_taskDetail_passage).visibility = View.GONE
                // TYPE_5 adds a third, night line. Other patrol types show only the morning and
                // afternoon lines.
                view.findViewById<TextView>(R.id.dialog_taskDetail_time).text = if (task?.patrolType == LianXunActivity.TYPE_5) {
                    "上午巡查：" + task?.patrolStartTime + "-" + GeneralUtils.dateStringToString(
                        task?.patrolEndTime.orEmpty(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "\n" +
                            "下午巡查：" + task?.patrolAfternoonStartTime + " - " + GeneralUtils.dateStringToString(
                        task?.patrolAfternoonEndTime.orEmpty(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "\n" +
                            "夜间巡查：" + task?.patrolNightStartTime + " - " + GeneralUtils.dateStringToString(
                        task?.patrolNightEndTime.orEmpty(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
                } else {
                    "上午巡查：" + task?.patrolStartTime + " - " + GeneralUtils.dateStringToString(
                        task?.patrolEndTime.orEmpty(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "\n" +
                            "下午巡查：" + task?.patrolAfternoonStartTime + " - " + GeneralUtils.dateStringToString(
                        task?.patrolAfternoonEndTime.orEmpty(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
                }
            }
        }
        // Kotlin string concatenation turns a null name into the text "null".
        view.findViewById<TextView>(R.id.dialog_taskDetail_people).text = "指派巡逻人员:" + task?.patrolUserName
        // Only mode 2 gets the label prefix. Otherwise the raw report is shown, and toString on a
        // null report gives "null".
        view.findViewById<TextView>(R.id.dialog_taskDetail_report).text = when (task?.patrolMode) {
            2 -> "巡逻汇报:" + task?.patrolReport
            else -> task?.patrolReport.toString()
        }
    }

    fun show(activity: FragmentActivity?) {
        activity ?: return
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // The class name is used as the fragment tag. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state, though the dialog may then be lost
        // when that state is restored.
        transaction.add(this@TaskDetailDialogFragment, this::class.java.name)
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This fires every time the view is destroyed, not only when the user finishes.
        onCompletedOrCancelListener?.invoke()
    }

    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        onCompletedOrCancelListener = listener
    }
}
