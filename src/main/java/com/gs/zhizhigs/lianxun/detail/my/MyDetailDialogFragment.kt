/*
 * Shows one patrol task in a fixed-size dialog and lets the user start or end it. newInstance
 * packs the task, the current shift key and the status into arguments, and onCreate reads them
 * back before onViewCreated fills the views. The start and end buttons run their callbacks and
 * then dismiss, and onDestroyView runs the completed-or-cancel callback afterwards. Callbacks are
 * plain nullable fields read only when the event happens, so any one left unset is skipped.
 */
package com.gs.zhizhigs.lianxun.detail.my

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.gs.zhizhigs.R
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskStatus
import com.gs.zhizhigs.beans.lianxun.LianXunTaskType
import kotlinx.android.synthetic.main.dialog_task_my_detail.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class MyDetailDialogFragment : DialogFragment() {

    /**
     * Filled from arguments in onCreate and stays null without them, which is why the view code
     * reads it through safe calls.
     */
    private var task: LianXunTaskBean? = null
    /**
     * Compared against LianXunTaskType values to choose the shift suffix of the whole-town label.
     */
    private var currentTask: String = ""
    /**
     * Chooses which of the two buttons is styled active and clickable.
     */
    private var taskStatus: Int = LianXunTaskStatus.TASKSTATUS_DEFAULT.value

    private var onCompletedOrCancelListener : (() -> Unit)? = null
    private var onStartTaskListener : (() -> Unit)? = null
    private var onEndTaskListener : (() -> Unit)? = null

    companion object {
        const val TASK = "task"
        const val CURRENTTASK = "currentTask"
        const val TASKSTATUS = "taskStatus"

        /**
         * A null currentTask becomes "" and a null status becomes TASKSTATUS_DEFAULT, so onCreate
         * always finds all three keys.
         */
        fun newInstance(task: LianXunTaskBean, currentTask: String?, taskStatus: Int?) =
            MyDetailDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TASK, task)
                    putString(CURRENTTASK, currentTask ?: "")
                    putInt(TASKSTATUS, taskStatus ?: LianXunTaskStatus.TASKSTATUS_DEFAULT.value)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog)
        arguments?.let {
            // Needs the TASK entry to be present, which newInstance always supplies.
            task = it.getSerializable(TASK) as LianXunTaskBean
            currentTask = it.getString(CURRENTTASK, "")
            taskStatus = it.getInt(TASKSTATUS, LianXunTaskStatus.TASKSTATUS_DEFAULT.value)
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val windowParams: WindowManager.LayoutParams? = window?.attributes
        // Half-dims the activity behind the dialog.
        windowParams?.dimAmount = 0.5f
        window?.attributes = windowParams
        dialog?.setCanceledOnTouchOutside(true)
        if (dialog != null) {
            val dm = DisplayMetrics()
            this.activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val window: Window? = dialog!!.window
            // The dialog gets a fixed size of 335 by 460.5 dp, converted to pixels for the
            // activity's display density.
            window!!.setLayout(requireActivity().dip(335), requireActivity().dip(460.5f))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )= inflater.inflate(R.layout.dialog_task_my_detail, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        myDetail_dialog_name.text = task?.taskName
        var type:String = ""
        // Any patrolMode other than 1 or 2 leaves type empty and the fixed-point section at its
        // layout visibility.
        when (task?.patrolMode){
            1 -> {   //全镇巡查
                myDetail_dialog_dinDian.visibility = View.GONE
                // For example, a currentTask equal to LianXunTaskType.XIA.value gives "全镇巡查-下午",
                // and an unknown key gives the bare label.
                type = when(currentTask){
                    LianXunTaskType.SHANG.value -> "全镇巡查-上午"
                    LianXunTaskType.XIA.value -> "全镇巡查-下午"
                    LianXunTaskType.YE.value -> "全镇巡查-夜间"
                    else -> "全镇巡查"
                }
            }
            2 -> {  //定点巡查
                myDetail_dialog_dinDian.visibility = View.VISIBLE
                showDinDian()
                type = "定点巡查"
            }
        }

        myDetail_dialog_people.text = "巡查人员:${task?.patrolUserName}"
        myDetail_dialog_currentTask.text = type

        // Each button runs its callback before dismiss, so onCompletedOrCancelListener fires after
        // the start or end callback.
        myDetail_dialog_startTask.setOnClickListener {
            onStartTaskListener?.invoke()
            dismiss()
        }
        myDetail_dialog_endTask.setOnClickListener {
            onEndTaskListener?.invoke()
            dismiss()
        }

        // This runs after setOnClickListener, which makes a view clickable, so the isClickable =
        // false set here still holds. Status values other than these two keep the layout's
        // styling.
        when(taskStatus){
            //待开始任务
            LianXunTaskStatus.TASKSTATUS_DEFAULT.value -> {
                myDetail_dialog_startTask.apply {
                    isClickable = true
                    backgroundResource = R.drawable.bg_red_white_8dp
                    textColorResource = R.color.primary_text_red
                }
                myDetail_dialog_endTask.apply {
                    isClickable = false
                    backgroundResource = R.drawable.bg_white_stroke_8dp
                    textColorResource = R.color.sub_text_black
                }
            }
            //进行中任务
            LianXunTaskStatus.TASKSTATUS_DOING.value -> {
                myDetail_dialog_startTask.apply {
                    isClickable = false
                    backgroundResource = R.drawable.bg_white_stroke_8dp
                    textColorResource = R.color.sub_text_black
                }
                myDetail_dialog_endTask.apply {
                    isClickable = true
                    backgroundResource = R.drawable.bg_red_white_8dp
                    textColorResource = R.color.primary_text_red
                }
            }
        }
    }

    /**
     * Fills the start point, waypoints and end point of a fixed-point patrol.
     */
    private fun showDinDian() {
        //开始打卡
        myDetail_dialog_start.text = task?.startPoint
        //途经点
        if (task?.taskProcess == null || task?.taskProcess?.size == 0){
            myDetail_dialog_passage.visibility = View.GONE
        }else{
            myDetail_dialog_passage.visibility = View.VISIBLE
            val sb = StringBuilder()
            // The count prefix is added only for more than one waypoint. For example, A, B and C
            // give "途经3地:A,B,C", while a single A gives just "A".
            if (task?.taskProcess?.size!! > 1){
                sb.append("途经${task?.taskProcess?.size}地:")
            }
            task!!.taskProcess!!.forEachIndexed { index, item ->
                sb.append(item.address)
                // Adds a comma after every address except the last.
                if (index != task!!.taskProcess!!.size - 1){
                    sb.append(",")
                }
            }
            myDetail_dialog_passage.text = sb.toString()
        }
        //结束打卡
        myDetail_dialog_end.text = task?.endPoint
    }

    fun show(activity: FragmentActivity?) {
        // Nothing is shown when activity is null. The fragment's class name serves as its tag.
        activity?.run {
            val fragmentTransaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fragmentTransaction.add(this@MyDetailDialogFragment, this@MyDetailDialogFragment::class.java.name)
            // This can commit even after the activity has saved its state, but then the add is not
            // part of the saved state.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every dismissal, whether by button, back press or touch outside.
        onCompletedOrCancelListener?.invoke()
    }

    fun setOnCompletedOrCancelListener(listener: () -> Unit) {
        onCompletedOrCancelListener = listener
    }

    fun setOnStartTaskListener(listener: () -> Unit) {
        onStartTaskListener = listener
    }

    fun setOnEndTaskListener(listener: () -> Unit) {
        onEndTaskListener = listener
    }
}
