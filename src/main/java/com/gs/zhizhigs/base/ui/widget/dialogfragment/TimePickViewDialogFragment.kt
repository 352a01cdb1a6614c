/*
 * Shows a bottom-anchored, full-width dialog that hosts one or two TimePickFragment children so
 * the user can pick a date, a time or a range, then returns the chosen start and end strings.
 * newInstance packs every option into the arguments Bundle, and onCreate copies them back into
 * fields. onViewCreated then builds the children according to type and wires the complete and
 * cancel buttons. On complete, handleFragmentTime asks the visible child to validate. It either
 * passes the child's type, start and end to the setOnComplete callback and dismisses, or shows a
 * CustomDialog explaining the problem.
 */
package com.gs.zhizhigs.base.ui.widget.dialogfragment

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.ActivityManager
import com.gs.zhizhigs.base.ui.widget.CustomDialog
import com.gs.zhizhigs.base.ui.widget.pickview.IntervalTime
import com.gs.zhizhigs.base.ui.widget.pickview.PickRadioButton
import com.gs.zhizhigs.base.ui.widget.pickview.TimePickFragment
import com.gs.zhizhigs.base.ui.widget.pickview.WorkDate

import org.jetbrains.anko.sdk27.coroutines.onClick

class TimePickViewDialogFragment : DialogFragment() {

    /**
     * These fields mirror the argument keys in the companion object, are set once in onCreate and
     * are passed unchanged to every TimePickFragment this dialog creates.
     */
    private var title: String? = null
    private var type = 0
    private var startDate: String? = null
    private var endDate: String? = null
    private var defaultDate: String? = null
    private var startEndDate: String? = null
    private var endEndDate: String? = null
    private var defaultEndDate: String? = null
    private var checkValid = true
    private var intervalTime: IntervalTime? = null
    private var workDate: ArrayList<WorkDate>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(TITLE)
            // A missing type key falls back to TYPE_TIME (0), and a missing checkValid key falls
            // back to true, matching the field default.
            type = it.getInt(TIME_TYPE, TYPE_TIME)
            startDate = it.getString(START_DATE)
            endDate = it.getString(END_DATE)
            checkValid = it.getBoolean(CHECK_VALID, true)
            defaultDate = it.getString(DEFAULT_DATE)
            startEndDate = it.getString(START_END_DATE)
            endEndDate = it.getString(END_END_DATE)
            defaultEndDate = it.getString(DEFAULT_END_DATE)
            // The nullable cast lets an absent interval come back as null instead of throwing.
            intervalTime = it.getSerializable(INTERVAL_TIME) as IntervalTime?
            workDate = it.getParcelableArrayList(WORK_DATE)
        }
        // The style is set in onCreate so it applies when the dialog is built; STYLE_NO_TITLE
        // removes the dialog's title bar.
        setStyle(
            STYLE_NO_TITLE,
            R.style.Dialog_Bottom
        )
    }

    override fun onStart() {
        super.onStart()
        // The width is applied in onStart, once the dialog window exists, using the display's
        // pixel width while the height wraps the content.
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        val attributes = dialog?.window?.attributes
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        attributes?.windowAnimations =
            R.style.Bottom_Scroll_Animator
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The attributes object is edited and then assigned back, because the window applies
        // changes only when its attributes are set.
        dialog?.window?.attributes = attributes
        return inflater.inflate(R.layout.dialog_time_pick_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This one transaction holds the initial child add and is committed at the end, after all
        // views are wired.
        val transaction = childFragmentManager.beginTransaction()
        if (!title.isNullOrEmpty()) {
            val tvTitle: TextView = requireView().findViewById(R.id.tv_title)
            tvTitle.text = title
        }


        //时间组选
        if (type == TYPE_GROUP) {
            // Group mode uses two children built from the same arguments but with child types 1
            // (currentItem) and 2 (hourItem). Only hourItem is added at first, and currentItem is
            // created lazily.
            val layout: RelativeLayout = requireView().findViewById(R.id.typeFour)
            layout.visibility = View.VISIBLE
            val currentItem: TimePickFragment = TimePickFragment.newInstance(
                TYPE_DATE_WITH_START_END,
                startDate,
                endDate,
                defaultDate,
                startEndDate,
                endEndDate,
                defaultEndDate,
                checkValid,
                intervalTime,
                workDate
            )
            val hourItem: TimePickFragment = TimePickFragment.newInstance(
                TYPE_YEAR_MONTH,
                startDate,
                endDate,
                defaultDate,
                startEndDate,
                endEndDate,
                defaultEndDate,
                checkValid,
                intervalTime,
                workDate
            )

            transaction.add(R.id.group, hourItem)

            val pickRadioButton: PickRadioButton =
                requireView().findViewById(R.id.pickRadioButton)
            // Index 0 shows hourItem. Index 1 shows currentItem, adding it to R.id.group the first
            // time it is selected; the isAdded check keeps it from being added twice.
            pickRadioButton.addClickEvent {
                when (it) {
                    0 -> {
                        childFragmentManager.beginTransaction()
                            .hide(currentItem)
                            .show(hourItem)
                            .commit()
                    }
                    1 -> {
                        if (currentItem.isAdded) {
                            childFragmentManager.beginTransaction()
                                .hide(hourItem)
                                .show(currentItem)
                                .commit()
                        } else {
                            childFragmentManager.beginTransaction()
                                .hide(hourItem)
                                .add(
                                    R.id.group,
                                    currentItem
                                )
                                .commit()
                        }
                    }
                }
            }
            val tvComplete: TextView = requireView().findViewById(R.id.tv_complete)
            tvComplete.onClick {
                // The radio index decides which child validates and reports, and any other index
                // does nothing.
                when (pickRadioButton.presentIndex) {
                    0 -> {
                        handleFragmentTime(hourItem)
                    }
                    1 -> {
                        handleFragmentTime(currentItem)
                    }
                }
            }
        }
        //非时间组选
        else {
            // Outside group mode, a single child receives the dialog's own type.
            val timePickFragment: TimePickFragment = TimePickFragment.newInstance(
                type,
                startDate,
                endDate,
                defaultDate,
                startEndDate,
                endEndDate,
                defaultEndDate,
                checkValid,
                intervalTime,
                workDate
            )
            transaction.add(R.id.group, timePickFragment)

            val tvComplete: TextView = requireView().findViewById(R.id.tv_complete)
            tvComplete.onClick {
                handleFragmentTime(timePickFragment)
            }
        }


        val tvCancel: TextView = requireView().findViewById(R.id.tv_cancel)
        tvCancel.onClick {
            // cancel() rather than dismiss() is used so onCancel runs and the cancel callback
            // fires.
            dialog?.cancel()
        }
        transaction.commit()
    }

    private fun handleFragmentTime(fragment: TimePickFragment) {
        // Alerts are shown on whichever activity ActivityManager reports as current, not
        // necessarily this fragment's host.
        val activity: FragmentActivity? = ActivityManager.instance.currentActivity as FragmentActivity?
        when (fragment.checkUpReturnTime()) {
            0 -> {
                // The callback receives the child's type, so in group mode it gets 1 or 2, never
                // TYPE_GROUP (3).
                _onComplete.invoke(fragment.type, fragment.getStartTime(), fragment.getEndTime())
                dialog?.dismiss()
            }
            1 -> {
                CustomDialog().apply {
                    setDialogContent("开始时间大于结束时间，请重新选择")
                    setConfirmText("确定")
                    onConfirm { }
                    setCanCancelOnTouchOutside(true)
                    show(activity)
                }
            }
            2 -> {
                CustomDialog().apply {
                    setDialogContent("请选择结束日期")
                    setConfirmText("确定")
                    onConfirm { }
                    setCanCancelOnTouchOutside(true)
                    show(activity)
                }
            }
            3 -> {
                // Maps the interval unit code to the unit word used in the message, and an unknown
                // unit gives an empty word. For example, unit "m" with quantity 3 yields a message
                // saying the span exceeds 3 months.
                val extremumString =
                    when (intervalTime?.unit) {
                        "m" -> "个月"
                        "y" -> "年"
                        "h" -> "小时"
                        "d" -> "天"
                        else -> ""
                    }
                val format = "开始时间与结束时间间隔超过${intervalTime?.quantity}${extremumString}，请重新选择"

                CustomDialog().apply {
                    setDialogContent(format)
                    setConfirmText("确定")
                    onConfirm { }
                    setCanCancelOnTouchOutside(true)
                    show(activity)
                }
            }
        }
    }


    /**
     * The no-op default means tapping complete works even if setOnComplete was never called.
     */
    private var _onComplete: (Int, String, String) -> Unit = { _: Int, _: String, _: String -> Unit }
    fun setOnComplete(onComplete: (Int, String, String) -> Unit) {
        this._onComplete = onComplete
    }

    private var _onCancel: () -> Unit = {}
    fun setOnCancel(onCancel: () -> Unit) {
        this._onCancel = onCancel
    }

    /**
     * Runs for the cancel button, an outside touch (enabled in onCreateView) or the back key. The
     * dismiss() after a successful pick does not reach this method.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        _onCancel.invoke()
    }

    /**
     * A null activity means nothing is shown. The fragment is added under its class name as tag,
     * and commitAllowingStateLoss lets the add go through even after the activity has saved its
     * state.
     */
    fun show(activity: FragmentActivity?) {
        activity?.let {
            val beginTransaction = it.supportFragmentManager.beginTransaction()
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            beginTransaction.add(this, javaClass.name)
            beginTransaction.commitAllowingStateLoss()
        }
    }


    companion object {

        /**
         * These values are passed to TimePickFragment as its type, except TYPE_GROUP, which this
         * dialog expands into child types 1 and 2.
         */
        const val TYPE_TIME = 0
        const val TYPE_DATE_WITH_START_END = 1
        const val TYPE_YEAR_MONTH = 2

        // 时间组合选择，子页面类型为 1 和 2
        const val TYPE_GROUP = 3

        // 选择单个日期
        const val TYPE_DATE_SINGLE = 4

        //选择时间 时分
        const val TYPE_TIME_WITH_START_END = 5


        /**
         * These are the Bundle keys shared by newInstance and onCreate; WORK_DATE stores the
         * holidayList parameter.
         */
        private const val TITLE = "processInstanceTitle"
        private const val TIME_TYPE = "time_type"
        private const val START_DATE = "startDate"
        private const val END_DATE = "endDate"
        private const val INTERVAL_TIME = "intervalTime"
        private const val WORK_DATE = "holidayList"
        private const val DEFAULT_DATE = "defaultDate"
        private const val START_END_DATE = "startEndDate"
        private const val END_END_DATE = "endEndDate"
        private const val DEFAULT_END_DATE = "defaultEndDate"
        private const val CHECK_VALID = "checkValid"

        /**
         * @param intervalTime 时间间隔
         */
        fun newInstance(
            title: String,
            type: Int,
            startDate: String? = null,
            endDate: String? = null,
            defaultDate: String? = null,
            startEndDate:String?= null,
            endEndDate:String?=null,
            defaultEndDate:String?=null,
            checkValid: Boolean = true,
            intervalTime: IntervalTime? = null,
            holidayList: ArrayList<WorkDate>? = null
        ): TimePickViewDialogFragment {
            // Storing every option in arguments lets onCreate read them back after the system
            // recreates the fragment; null options are stored as null and read back as null.
            val fragment = TimePickViewDialogFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putInt(TIME_TYPE, type)
            args.putString(START_DATE, startDate)
            args.putString(END_DATE, endDate)
            args.putString(DEFAULT_DATE, defaultDate)
            args.putString(START_END_DATE,startEndDate)
            args.putString(END_END_DATE,endEndDate)
            args.putString(DEFAULT_END_DATE,defaultEndDate)
            args.putBoolean(CHECK_VALID, checkValid)
            args.putSerializable(INTERVAL_TIME, intervalTime)
            args.putParcelableArrayList(WORK_DATE, holidayList)
            fragment.arguments = args
            return fragment
        }
    }
}
