/*
 * Shows a row of scroll wheels for picking one or two values. A value can be an hour and minute, a
 * year and month, or a year, month and day. onCreate reads the fragment arguments (initDate), puts
 * the bounds in order and builds default selection strings (checkUpDate), then computes wheel
 * lists and start indices (initDataList). onViewCreated builds one WheelView per wheel and wires
 * the tvStart/tvEnd tabs. A wheel change refills the wheels after it through getWheelData, and
 * getSelectData writes the chosen text and indices back into the shared selection arrays.
 * startEndSelect picks which range, selection arrays and TimePickUtil every step works on, so it
 * must be set before lists are rebuilt.
 */
package com.gs.zhizhigs.base.ui.widget.pickview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gs.zhizhigs.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColorResource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TimePickFragment : Fragment() {

    /**
     * One of the TYPE_ constants from the arguments. It decides the wheel count (2 or 3), the
     * parse format and whether the end tab is shown.
     */
    var type: Int = TYPE_TIME
        private set
    /**
     * startDate/endDate/defaultDate bound and preselect the first value; the three *EndDate fields
     * below do the same for the end value.
     */
    private lateinit var startDate: Date
    private lateinit var endDate: Date
    private lateinit var defaultDate: Date
    private lateinit var startEndDate: Date
    private lateinit var endEndDate: Date
    private lateinit var defaultEndDate: Date
    private var workDate: ArrayList<WorkDate>? = null
    private var intervalTime: IntervalTime? = null
    /**
     * 0 while the first value (tvStart) is being edited, 1 while the end value (tvEnd) is being
     * edited.
     */
    private var startEndSelect = 0
    /**
     * When true, reversed bounds are swapped and checkUpReturnTime compares start and end. When
     * false, a TYPE_TIME_WITH_START_END range that crosses midnight has its end moved one day
     * forward.
     */
    private var checkValid = true
    private var wheelCount = 0
    private var wheels = ArrayList<WheelHolder>()
    /**
     * Shared scratch calendar; getTimeField and checkUpDate overwrite its time on every call.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Per-wheel selected text with its unit suffix, for example "08时","30分"; checkUpDate fills it
     * and getSelectData updates it.
     */
    private var firstSelectDate = arrayOf<String>()
    private var secondSelectDate = arrayOf<String>()
    private val timePickUtil = TimePickUtil()
    private val timePickEndUtil = TimePickUtil()

    private var isSameDay = true
    private var isSameEndDay = true

    /**
     * Per-wheel selected indices for the first value. It stays empty until initDataList computes
     * it once; after that getSelectData keeps it current.
     */
    private var firstSelect = arrayOf<Int>()
    private var secondSelect = arrayOf<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_time_pick, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs wheels and firstSelect already filled by onCreate, otherwise the indexing here
        // fails. wheelTag is the wheel's position, which the selection listener uses to find the
        // wheels that follow.
        for (i in 0 until wheelCount) {
            val wheelView = getOneWheelView()
            wheelView.wheelTag = i
            wheelView.setItems(wheels[i].value, false)
            wheels[i].view = wheelView
            wheelView.selectedIndex = firstSelect[i]
            requireView().findViewById<LinearLayout>(R.id.pick_view_content).addView(wheelView)
        }
        // Applies the selection again once every wheel is in the layout.
        for ((index, item) in wheels.withIndex()) {
            item.view.setSeletion(firstSelect[index])
        }
        // Single-value types hide the "to" text and the end tab, so only tvStart shows a value.
        if (type == TYPE_TIME || type == TYPE_YEAR_MONTH || type == TYPE_DATE_SINGLE || type == TYPE_DATE_SINGLE_CUSTOM) {
            requireView().findViewById<LinearLayout>(R.id.startToEnd).weightSum = 343f
            requireView().findViewById<TextView>(R.id.tvTo).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEnd).visibility = View.GONE
        }
        // Switching to the first value rebuilds every wheel list from the first range and restores
        // firstSelect. It then refreshes the label and swaps the tab highlight when the end tab is
        // visible.
        requireView().findViewById<TextView>(R.id.tvStart).onClick {
            startEndSelect = 0
            for (i in 0 until wheelCount) {
                initDataList()
                wheels[i].view.setItems(wheels[i].value, false, firstSelect[i])
            }
            requireView().findViewById<TextView>(R.id.tvStart).text = getSelectData()
            if (requireView().findViewById<TextView>(R.id.tvEnd).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.tvStart)
                    .textColorResource = R.color.primary_text_blue
                requireView().findViewById<TextView>(R.id.tvStart)
                    .backgroundResource = R.drawable.bg_30white_bluestroke_4dp
                requireView().findViewById<TextView>(R.id.tvEnd)
                    .textColorResource = R.color.primary_text_black
                requireView().findViewById<TextView>(R.id.tvEnd)
                    .backgroundResource = R.drawable.bg_white_stroke_4dp
            }
        }
        // Same as the start tab, but for the end range and secondSelect.
        requireView().findViewById<TextView>(R.id.tvEnd).onClick {
            startEndSelect = 1
            for (i in 0 until wheelCount) {
                initDataList()
                wheels[i].view.setItems(wheels[i].value, false, secondSelect[i])
            }
            requireView().findViewById<TextView>(R.id.tvEnd).text = getSelectData()
        }
        // Fills tvStart first. If the end tab is shown, the code briefly switches to the end range
        // to fill tvEnd, then switches back so editing starts on the first value. getSelectData
        // writes into whichever arrays startEndSelect points at, so this order matters.
        requireView().findViewById<TextView>(R.id.tvStart).text = getSelectData()
        if (requireView().findViewById<TextView>(R.id.tvEnd).visibility == View.VISIBLE) {
            startEndSelect = 1
            for (i in 0 until wheelCount) {
                initDataList()
                wheels[i].view.setItems(wheels[i].value, false, secondSelect[i])
            }
            requireView().findViewById<TextView>(R.id.tvEnd).text = getSelectData()
            startEndSelect = 0
            for (i in 0 until wheelCount) {
                initDataList()
                wheels[i].view.setItems(wheels[i].value, false, firstSelect[i])
            }
        }
    }

    /**
     * Order matters: initDataList reads firstSelectDate/secondSelectDate, which checkUpDate builds
     * from the dates that initDate parsed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDate()
        checkUpDate()
        initDataList()
    }

    /**
     * Picks the entry by its unit suffix: year, hour and any other suffix read index 0; month and
     * minute read index 1; day reads index 2. It strips the suffix and parses the rest, so "08时"
     * gives 8; leftover text that is not an integer makes toInt throw.
     */
    private fun getDateTime(array: Array<String>, type: String): Int {
        return when (type) {
            "年" -> {
                array[0].replace(type, "").toInt()
            }
            "月", "分" -> {
                array[1].replace(type, "").toInt()
            }
            "日" -> {
                array[2].replace(type, "").toInt()
            }
            "时" -> {
                array[0].replace(type, "").toInt()
            }
            else -> {
                array[0].replace(type, "").toInt()
            }
        }
    }

    private fun initDataList() {
        when (type) {
            TYPE_TIME, TYPE_TIME_WITH_START_END -> {
                wheelCount = 2
                // Holders are created only on the first call; later calls reuse them so the
                // attached views stay the same.
                if (wheels.isEmpty()) {
                    for (i in 0 until wheelCount) {
                        wheels.add(WheelHolder())
                    }
                }
                val startHour = getTimeField(startDate, Calendar.HOUR_OF_DAY)
                val endHour = getTimeField(endDate, Calendar.HOUR_OF_DAY)

                val endDayOfYear = getTimeField(endDate, Calendar.DAY_OF_YEAR)
                val startDayOfYear = getTimeField(startDate, Calendar.DAY_OF_YEAR)
                // True when the end lies on a later day or year than the start, which happens
                // after checkUpDate moves a midnight-crossing end forward a day.
                val isMoreDay = endDayOfYear - startDayOfYear > 0 || getTimeField(endDate, Calendar.YEAR) > getTimeField(startDate, Calendar.YEAR)

                // A range that crosses midnight and ends in the hour it starts. The code then
                // places the start hour at index 0 when the minute is at or after the start
                // minute, and at the last index of hours otherwise.
                val isOneDay = startHour == endHour && isMoreDay

                val startHour2 = getTimeField(startEndDate, Calendar.HOUR_OF_DAY)
                val endHour2 = getTimeField(endEndDate, Calendar.HOUR_OF_DAY)

                val endDayOfYear2 = getTimeField(endEndDate, Calendar.DAY_OF_YEAR)
                val startDayOfYear2 = getTimeField(startEndDate, Calendar.DAY_OF_YEAR)
                val isMoreDay2 = endDayOfYear2 - startDayOfYear2 > 0 || getTimeField(endEndDate, Calendar.YEAR) > getTimeField(startEndDate, Calendar.YEAR)

                val isOneDay2 = startHour2 == endHour2 && isMoreDay2

                // an hour value, or -1 when the hour wheel index is known directly
                val firstHour: Int
                val firstHourIndex: Int
                val secondHour: Int
                val secondHourIndex: Int
                // Example: start 22:15, end 22:10 the next day, default 22:05. tempHour 22 equals
                // startHour, and minute 5 < 15, so firstHourIndex is the last hour index.
                if (startEndSelect == 0) {
                    val tempHour = getDateTime(firstSelectDate, "时")
                    if (isOneDay && tempHour == startHour) {
                        val tempMinute = getDateTime(firstSelectDate, "分")
                        firstHourIndex = if (tempMinute >= getTimeField(
                                startDate,
                                Calendar.MINUTE
                            )
                        ) {
                            0
                        } else {
                            timePickUtil.hours.size - 1
                        }
                        firstHour = -1
                    } else {
                        firstHour = getDateTime(firstSelectDate, "时")
                        firstHourIndex = -1
                    }
                    // Only the first call derives indices from the default strings; later
                    // selections come from getSelectData.
                    if (firstSelect.isEmpty()) {
                        val hourIndex = if (firstHourIndex != -1) {
                            firstHourIndex
                        } else {
                            // The hour index counts hours after the start hour, wrapping past
                            // midnight. Start 08 with default 10 gives 2; start 22 with default 01
                            // gives 24 + (1 - 22) = 3.
                            val checkMidnight = if (startHour > firstHour) 24 else 0
                            checkMidnight + (firstHour - startHour)
                        }
                        // Only the first hour row starts at the start minute. With start 08:15 and
                        // default 08:40, the minute index is 40 - 15 = 25; with default 10:40 it
                        // is 40.
                        val minuteIndex = getDateTime(firstSelectDate, "分") - if (hourIndex == 0) {
                            getTimeField(startDate, Calendar.MINUTE)
                        } else {
                            0
                        }
                        firstSelect = arrayOf(hourIndex, minuteIndex)
                    }
                    secondHour = -1
                    secondHourIndex = -1
                } else {
                    val tempHour = getDateTime(secondSelectDate, "时")
                    if (isOneDay2 && tempHour == startHour2) {
                        val tempMinute = getDateTime(secondSelectDate, "分")
                        secondHourIndex = if (tempMinute >= getTimeField(
                                startEndDate,
                                Calendar.MINUTE
                            )
                        ) {
                            0
                        } else {
                            timePickEndUtil.hours.size - 1
                        }
                        secondHour = -1
                    } else {
                        secondHour = getDateTime(secondSelectDate, "时")
                        secondHourIndex = -1
                    }
                    if (secondSelect.isEmpty()) {
                        val hourIndex = if (secondHourIndex != -1) {
                            secondHourIndex
                        } else {
                            val checkMidnight = if (startHour2 > secondHour) 24 else 0
                            checkMidnight + (secondHour - startHour2)
                        }
                        val minuteIndex = getDateTime(secondSelectDate, "分") - if (hourIndex == 0) {
                            getTimeField(startEndDate, Calendar.MINUTE)
                        } else {
                            0
                        }
                        secondSelect = arrayOf(hourIndex, minuteIndex)
                    }
                    firstHourIndex = -1
                    firstHour = -1
                }

                // The minute list comes by hour index when that index was resolved directly, and
                // by hour value otherwise.
                if (startEndSelect == 0) {
                    wheels[0].value = timePickUtil.hours
                    if (firstHourIndex != -1) {
                        wheels[1].value = timePickUtil.getMinutesByIndex(firstHourIndex)
                    } else {
                        wheels[1].value = timePickUtil.getMinutesByHour(firstHour)
                    }
                } else {
                    wheels[0].value = timePickEndUtil.hours
                    if (secondHourIndex != -1) {
                        wheels[1].value = timePickEndUtil.getMinutesByIndex(secondHourIndex)
                    } else {
                        wheels[1].value = timePickEndUtil.getMinutesByHour(secondHour)
                    }
                }
            }
            TYPE_YEAR_MONTH -> {
                wheelCount = 2
                if (wheels.isEmpty()) {
                    for (i in 0 until wheelCount) {
                        wheels.add(WheelHolder())
                    }
                }
                // Year index is the offset from the start year. Month index subtracts the start
                // month inside the first year and 1 after it: with start month 3, month 5 gives 2
                // in the first year and 4 later.
                val firstYear = getDateTime(firstSelectDate, "年") - getTimeField(
                    startDate,
                    Calendar.YEAR
                )
                val firstMonth = getDateTime(firstSelectDate, "月") - if (firstYear == 0) {
                    getTimeField(startDate, Calendar.MONTH)
                } else {
                    1
                }
                if (firstSelect.isEmpty()) {
                    firstSelect = arrayOf(firstYear, firstMonth)
                }
                wheels[0].value = timePickUtil.years
                wheels[1].value = timePickUtil.getMonths(getDateTime(firstSelectDate, "年"))
            }
            TYPE_DATE_WITH_START_END, TYPE_DATE_SINGLE, TYPE_DATE_SINGLE_CUSTOM -> {
                wheelCount = 3
                if (wheels.isEmpty()) {
                    for (i in 0 until wheelCount) {
                        wheels.add(WheelHolder())
                    }
                }
                val firstYear: Int
                var firstMonth: Int
                val secondYear: Int
                val secondMonth: Int

                if (startEndSelect == 0) {
                    firstYear = getDateTime(firstSelectDate, "年")
                    firstMonth = getDateTime(firstSelectDate, "月")
                    val firstDay = getDateTime(firstSelectDate, "日")
                    secondYear = -1
                    secondMonth = -1
                    if (firstSelect.isEmpty()) {
                        // With a non-empty workDate, years are counted from its first entry's year
                        // instead of startDate's.
                        val fYear = firstYear - if (workDate?.isNotEmpty() == true) {
                            workDate!![0].year.toInt()
                        } else {
                            getTimeField(startDate, Calendar.YEAR)
                        }
                        // With workDate in the first year, monthDiff is 1 plus the number of empty
                        // month lists at entries 0 to firstMonth-1. Example: firstMonth 5 with
                        // entries 0 and 1 empty gives 3, so the index is 5 - 3 = 2. Without
                        // workDate it is the start month.
                        val monthDiff = if (fYear == 0) {
                            var fMonth = 1
                            if (workDate?.isNotEmpty() == true) {
                                for (i in 0 until firstMonth) {
                                    if (workDate!![fYear].list[i].isEmpty()) {
                                        fMonth++
                                    }
                                }
                            } else {
                                fMonth = getTimeField(startDate, Calendar.MONTH)
                            }
                            fMonth
                        } else {
                            1
                        }
                        var fMonth = firstMonth - monthDiff
                        // skip forward past months that have no selectable days
                        var monthSkipped = false
                        // Moves forward past months whose day list from timePickUtil is empty.
                        // After such a move, the day index stays 0.
                        while (timePickUtil.getDays(firstYear, firstMonth).isEmpty()) {
                            firstMonth += 1
                            fMonth += 1
                            monthSkipped = true
                        }
                        var fDay = 0
                        if (!monthSkipped) {
                            // Without workDate, the day index subtracts the start day only in the
                            // first year and first month, and 1 otherwise. With workDate, it is
                            // the day's text position in workDate[0].list[0], or 0 if that text is
                            // missing.
                            fDay = if (workDate == null) {
                                firstDay - if (fYear == 0 && fMonth == 0) {
                                    getTimeField(startDate, Calendar.DAY_OF_MONTH)
                                } else {
                                    1
                                }
                            } else {
                                val index = workDate!![0].list[0].indexOf(firstDay.toString())
                                if (index == -1) 0 else index
                            }
                        }
                        firstSelect = arrayOf(fYear, fMonth, fDay)
                    }
                } else {
                    firstYear = -1
                    firstMonth = -1
                    secondYear = getDateTime(secondSelectDate, "年")
                    secondMonth = getDateTime(secondSelectDate, "月")
                    // End-value indices come from startEndDate only; workDate does not shift them.
                    if (secondSelect.isEmpty()) {
                        val fYear = secondYear - getTimeField(startEndDate, Calendar.YEAR)
                        val fMonth = secondMonth - if (fYear == 0) {
                            getTimeField(startEndDate, Calendar.MONTH)
                        } else {
                            1
                        }
                        val secondDay = getDateTime(secondSelectDate, "日")
                        val fDay = secondDay - if (fYear == 0 && fMonth == 0) {
                            getTimeField(startEndDate, Calendar.DAY_OF_MONTH)
                        } else {
                            1
                        }
                        secondSelect = arrayOf(fYear, fMonth, fDay)
                    }
                }
                // The inactive range's year and month are -1 here, so only the active range's util
                // is queried.
                if (startEndSelect == 0) {
                    wheels[0].value = timePickUtil.years
                    wheels[1].value = timePickUtil.getMonths(firstYear)
                    wheels[2].value = timePickUtil.getDays(firstYear, firstMonth)
                } else {
                    wheels[0].value = timePickEndUtil.years
                    wheels[1].value = timePickEndUtil.getMonths(secondYear)
                    wheels[2].value = timePickEndUtil.getDays(secondYear, secondMonth)
                }
            }
        }
    }

    /**
     * True when another wheel follows wheel number.
     */
    private fun hasNext(number: Int): Boolean {
        return number < wheelCount - 1
    }

    /**
     * Month is shifted to be 1-based (January gives 1), matching the month text on the wheels.
     */
    private fun getTimeField(date: Date, field: Int): Int {
        calendar.time = date
        return calendar.get(field) + if (field == Calendar.MONTH) 1 else 0
    }

    private fun checkUpDate() {
        if (checkValid) {
            val s = startDate
            val e = endDate
            // The swap uses the saved copies s and e, because startDate is reassigned before
            // endDate.
            if (startDate.after(endDate)) {
                startDate = e
                endDate = s
            }
            val s2 = startEndDate
            val e2 = endEndDate
            if (startEndDate.after(endEndDate)) {
                startEndDate = e2
                endEndDate = s2
            }
        } else {
            // Example: start 22:00, end 02:00. The end moves to the next day. A default earlier
            // than the start, such as 01:00, also moves forward so it lands inside the range.
            if (type == TYPE_TIME_WITH_START_END && startDate.after(endDate)) {
                calendar.time = endDate
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                endDate.time = calendar.timeInMillis
                if (startDate.after(defaultDate)) {
                    calendar.time = defaultDate
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    defaultDate.time = calendar.timeInMillis
                    isSameDay = false
                }
            }
            if (type == TYPE_TIME_WITH_START_END && startEndDate.after(endEndDate)) {
                calendar.time = endEndDate
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                endEndDate.time = calendar.timeInMillis
                if (startEndDate.after(defaultEndDate)) {
                    calendar.time = defaultEndDate
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    defaultEndDate.time = calendar.timeInMillis
                    isSameEndDay = false
                }
            }
        }
        // Clamps each default into its range, so the preselection always lies between that range's
        // bounds.
        if (defaultDate.before(startDate)) {
            defaultDate.time = startDate.time
        } else if (defaultDate.after(endDate)) {
            defaultDate.time = endDate.time
        }
        if (defaultEndDate.before(startEndDate)) {
            defaultEndDate.time = startEndDate.time
        } else if (defaultEndDate.after(endEndDate)) {
            defaultEndDate.time = endEndDate.time
        }
        // Pads fields to two digits and adds the unit suffix, so 8:05 becomes "08时","05分". Date
        // types build year, padded month and padded day strings the same way.
        if (type == TYPE_TIME || type == TYPE_TIME_WITH_START_END) {
            firstSelectDate = arrayOf(
                "${
                    getTimeField(
                        defaultDate,
                        Calendar.HOUR_OF_DAY
                    ).let { if (it < 10) "0$it" else "$it" }
                }时",
                "${getTimeField(defaultDate, Calendar.MINUTE).let {
                    if (it < 10) "0$it" else "$it"
                }
                }分"
            )
            secondSelectDate = arrayOf(
                "${
                    getTimeField(
                        defaultEndDate,
                        Calendar.HOUR_OF_DAY
                    ).let { if (it < 10) "0$it" else "$it" }
                }时",
                "${getTimeField(defaultEndDate, Calendar.MINUTE).let {
                    if (it < 10) "0$it" else "$it"
                }
                }分"
            )
        } else {
            val month = getTimeField(defaultDate, Calendar.MONTH)
            val day = getTimeField(defaultDate, Calendar.DAY_OF_MONTH)
            firstSelectDate = arrayOf(
                "${getTimeField(defaultDate, Calendar.YEAR)}年",
                "${if (month < 10) "0" else ""}${month}月",
                "${if (day < 10) "0" else ""}${day}日"
            )
            val endMonth = getTimeField(defaultEndDate, Calendar.MONTH)
            val endDay = getTimeField(defaultEndDate, Calendar.DAY_OF_MONTH)
            secondSelectDate = arrayOf(
                "${getTimeField(defaultEndDate, Calendar.YEAR)}年",
                "${if (endMonth < 10) "0" else ""}${endMonth}月",
                "${if (endDay < 10) "0" else ""}${endDay}日"
            )
        }
        // Both utils get the same workDate list, but each keeps its own range.
        timePickUtil.setDate(startDate, endDate)
        timePickEndUtil.setDate(startEndDate, endEndDate)
        if (workDate != null) {
            timePickUtil.setDateList(workDate!!)
            timePickEndUtil.setDateList(workDate!!)
        }
    }

    private fun initDate() {
        var startDateStr = ""
        var endDateStr = ""
        var defaultDateStr: String? = null
        var startEndDateStr = ""
        var endEndDateStr = ""
        var defaultEndDateStr: String? = null
        // Missing bounds fall back to a whole day for time types or a wide fixed span for date
        // types. The end range falls back to the first range's strings.
        if (arguments != null) {
            type = requireArguments().getInt(TIME_TYPE, TYPE_TIME)
            startDateStr = if (arguments?.getString(START_DATE).isNullOrEmpty()) {
                if (type == TYPE_TIME || type == TYPE_TIME_WITH_START_END) "00:00"
                else "1900-01-01"
            } else {
                requireArguments().getString(START_DATE)
            }!!
            endDateStr = if (arguments?.getString(END_DATE).isNullOrEmpty()) {
                if (type == TYPE_TIME || type == TYPE_TIME_WITH_START_END) "23:59"
                else "2100-12-31"
            } else {
                requireArguments().getString(END_DATE)
            }!!
            defaultDateStr = requireArguments().getString(DEFAULT_DATE)
            startEndDateStr = if (arguments?.getString(START_END_DATE).isNullOrEmpty()) {
                startDateStr
            } else {
                requireArguments().getString(START_END_DATE)
            }!!
            endEndDateStr = if (arguments?.getString(END_END_DATE).isNullOrEmpty()) {
                endDateStr
            } else {
                requireArguments().getString(END_END_DATE)
            }!!
            defaultEndDateStr = requireArguments().getString(DEFAULT_END_DATE)
            // Bundle.getBoolean returns false when the key is absent.
            checkValid = requireArguments().getBoolean(CHECK_VALID)
            intervalTime = requireArguments().getSerializable(INTERVAL_TIME) as IntervalTime?
            workDate = requireArguments().getParcelableArrayList(WORK_DATE)
        }
        val sdf = if (type == TYPE_TIME || type == TYPE_TIME_WITH_START_END) {
            SimpleDateFormat("HH:mm")
        } else {
            SimpleDateFormat("yyyy-MM-dd")
        }
        // Only the first range uses the isStart fallback, so an empty or unparsable first value
        // falls before now while end-range values fall back to now.
        startDate = getDateByString(sdf, startDateStr, true)
        endDate = getDateByString(sdf, endDateStr, true)
        defaultDate = getDateByString(sdf, defaultDateStr, true)
        startEndDate = getDateByString(sdf, startEndDateStr)
        endEndDate = getDateByString(sdf, endEndDateStr)
        defaultEndDate = getDateByString(sdf, defaultEndDateStr)
        // An "HH:mm" parse puts the bounds on the epoch day, while a fallback default carries the
        // current day. Moving the default onto the start's year and day makes the later
        // before/after checks compare only the time.
        if (type == TYPE_TIME || type == TYPE_TIME_WITH_START_END) {
            val startDateYear = getTimeField(startDate, Calendar.YEAR)
            val startDateDay = getTimeField(startDate, Calendar.DAY_OF_YEAR)
            calendar.time = defaultDate
            calendar.set(Calendar.YEAR, startDateYear)
            calendar.set(Calendar.DAY_OF_YEAR, startDateDay)
            defaultDate.time = calendar.timeInMillis
        }
        // Only the start-end time type needs the end default aligned, because only it shows the
        // end range.
        if (type == TYPE_TIME_WITH_START_END) {
            val startDateYear = getTimeField(startEndDate, Calendar.YEAR)
            val startDateDay = getTimeField(startEndDate, Calendar.DAY_OF_YEAR)
            calendar.time = defaultEndDate
            calendar.set(Calendar.YEAR, startDateYear)
            calendar.set(Calendar.DAY_OF_YEAR, startDateDay)
            defaultEndDate.time = calendar.timeInMillis
        }
    }

    /**
     * Each wheel gets width 0 and weight 1, so all wheels share the row equally.
     */
    private fun getOneWheelView(): WheelView {
        val wheelView = WheelView(context!!)
        wheelView.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1F
        )
        wheelView.onWheelViewListener = object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                var tag = wheelView.wheelTag
                // Example with date wheels: changing year (tag 0) gets months for wheel 1 from
                // index [year]. Then tag 1 gets days for wheel 2 from [year, month], and the loop
                // stops at the last wheel.
                while (hasNext(tag)) {
                    val data = getWheelData(type, tag, getPreIndex(tag))
                    tag++
                    if (data != null) {
                        wheels[tag].value = data
                        wheels[tag].view.setItems(data, false)
                    }
                    // Reads the tag back from the view; it equals tag, because wheelTag is set to
                    // the wheel's position.
                    tag = wheels[tag].view.wheelTag
                }
                // Refreshes the label of the value being edited; getSelectData also stores the new
                // indices.
                when (type) {
                    TYPE_TIME,
                    TYPE_YEAR_MONTH,
                    TYPE_DATE_SINGLE,
                    TYPE_DATE_SINGLE_CUSTOM -> {
                        requireView().findViewById<TextView>(R.id.tvStart)?.text = getSelectData()
                    }
                    TYPE_DATE_WITH_START_END,
                    TYPE_TIME_WITH_START_END -> {
                        if (startEndSelect == 0) {
                            requireView().findViewById<TextView>(R.id.tvStart)?.text = getSelectData()
                        } else {
                            requireView().findViewById<TextView>(R.id.tvEnd).text = getSelectData()
                        }
                    }
                }
            }
        }
        return wheelView
    }

    /**
     * Returns the list for wheel number + 1, built from the selected indices of wheels 0..number
     * in the active range's util. Types not listed return null, and the caller then leaves that
     * wheel alone.
     */
    private fun getWheelData(type: Int, number: Int, preIndex: Array<Int>): List<String>? {
        return when (type) {
            TYPE_TIME, TYPE_TIME_WITH_START_END -> {
                val util = if (startEndSelect == 0) timePickUtil else timePickEndUtil
                util.getMinutesByIndex(preIndex[0])
            }
            TYPE_YEAR_MONTH -> {
                val util = if (startEndSelect == 0) timePickUtil else timePickEndUtil
                val year = util.years[preIndex[0]].replace("年", "").toInt()
                util.getMonths(year)
            }
            TYPE_DATE_WITH_START_END, TYPE_DATE_SINGLE, TYPE_DATE_SINGLE_CUSTOM -> {
                // From the year wheel, a date picker reuses the year-month branch to get the month
                // list.
                if (number == 0) {
                    getWheelData(TYPE_YEAR_MONTH, number, preIndex)
                } else {
                    if (startEndSelect == 0) {
                        val year = timePickUtil.years[preIndex[0]].replace("年", "").toInt()
                        val month = timePickUtil.getMonths(year)[preIndex[1]].replace("月", "")
                            .toInt()
                        timePickUtil.getDays(year, month)
                    } else {
                        val year = timePickEndUtil.years[preIndex[0]].replace("年", "").toInt()
                        val month = timePickEndUtil.getMonths(year)[preIndex[1]].replace("月", "")
                            .toInt()
                        timePickEndUtil.getDays(year, month)
                    }
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Null, empty or unparsable text falls back to a moment before now when isStart is true, and
     * to now otherwise.
     */
    private fun getDateByString(
        sdf: SimpleDateFormat,
        dateString: String?,
        isStart: Boolean = false
    ): Date {
        return try {
            if (dateString.isNullOrEmpty()) {
                if (isStart) Date(System.currentTimeMillis() - 604800000)
                else Date()
            } else {
                sdf.parse(dateString)
            }
        } catch (e: Exception) {
            if (isStart) Date(System.currentTimeMillis() - 604800000)
            else Date()
        }
    }

    /**
     * Collects the current selected index of wheels 0 through number.
     */
    private fun getPreIndex(number: Int): Array<Int> {
        val res = Array(number + 1) { 0 }
        for (i in 0 until number + 1) {
            res[i] = 0
        }
        for (i in 0 until number + 1) {
            res[i] = wheels[i].view.selectedIndex
        }
        return res
    }

    /**
     * Besides building the label, this writes each wheel's text and index into the arrays of the
     * active range. The label drops each value's last character (the unit suffix) and joins with
     * ":" for time types and "/" otherwise, so "08时","30分" gives "08:30". An empty wheel list adds
     * "".
     */
    private fun getSelectData(): String {
        val builder = StringBuilder()
        for ((i, item) in wheels.withIndex()) {
            val selectData = if (item.value.isNotEmpty()) item.value[item.view.selectedIndex] else ""
            if (startEndSelect == 0) {
                firstSelectDate[i] = selectData
                firstSelect[i] = item.view.selectedIndex
            } else {
                secondSelectDate[i] = selectData
                secondSelect[i] = item.view.selectedIndex
            }
            builder.append(
                if (selectData.isNotEmpty()) selectData.substring(
                    0,
                    selectData.length - 1
                ) else ""
            )
            if (i != wheels.lastIndex) {
                if (type == TYPE_TIME || type == TYPE_TIME_WITH_START_END) {
                    builder.append(":")
                } else {
                    builder.append("/")
                }
            }
        }
        return builder.toString()
    }

    fun checkUpReturnTime(): Int {
        //0:通过 1：开始时间晚于结束时间  2：时间格式错误  3：时间间隔不足
        return when (type) {
            TYPE_TIME, TYPE_YEAR_MONTH, TYPE_DATE_SINGLE, TYPE_DATE_SINGLE_CUSTOM -> {
                0
            }
            else -> {
                val startTime = getStartTime()
                val endTime = getEndTime()
                // Returns 2 when the end label has neither ":" nor "-" in it; this runs even when
                // checkValid is false.
                if (!endTime.contains(":") && !endTime.contains("-")) {
                    return 2
                }
                if (!checkValid) {
                    return 0
                }
                // Date labels are compared as yyyy-MM-dd because getStartTime/getEndTime turn "/"
                // into "-".
                val sdf = if (type == TYPE_TIME_WITH_START_END) {
                    SimpleDateFormat("HH:mm")
                } else {
                    SimpleDateFormat("yyyy-MM-dd")
                }
                val start = getDateByString(sdf, startTime)
                val end = getDateByString(sdf, endTime)
                if (start.after(end)) {
                    1 // 时间错误
                } else {
                    // Returns 3 when start plus the interval (Calendar.add with unitType and
                    // quantity) is still before end. With a 1-hour interval, 08:00–10:00 gives 3
                    // and 08:00–08:30 gives 0.
                    val itt = intervalTime
                    if (itt != null) {
                        val d = Date()
                        calendar.time = start
                        calendar.add(itt.unitType, itt.quantity)
                        d.time = calendar.timeInMillis
                        if (d.before(end)) {
                            3
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                }
            }
        }
    }

    /**
     * For TYPE_TIME this reads the wheels through getSelectData, which also updates the stored
     * selection; other types read the tvStart label.
     */
    fun getStartTime(): String {
        return when (type) {
            TYPE_TIME -> {
                getSelectData()
            }
            TYPE_TIME_WITH_START_END -> {
                requireView().findViewById<TextView>(R.id.tvStart).text.toString()
            }
            else -> {
                val printData = requireView().findViewById<TextView>(R.id.tvStart)
                printData?.text.toString().replace("/", "-")
            }
        }
    }

    /**
     * Single-value date types have no end value and return the start label.
     */
    fun getEndTime(): String {
        return when (type) {
            TYPE_TIME -> {
                getSelectData()
            }
            TYPE_DATE_WITH_START_END -> {
                val printData = requireView().findViewById<TextView>(R.id.tvEnd)
                printData?.text.toString().replace("/", "-")
            }
            TYPE_TIME_WITH_START_END -> {
                requireView().findViewById<TextView>(R.id.tvEnd).text.toString()
            }
            else -> {
                val printData = requireView().findViewById<TextView>(R.id.tvStart)
                printData?.text.toString().replace("/", "-")
            }
        }
    }

    /**
     * Pairs a wheel's item list with its view; reading either before it is assigned throws.
     */
    class WheelHolder {
        lateinit var value: List<String>
        lateinit var view: WheelView
    }

    companion object {

        const val TYPE_TIME = 0
        const val TYPE_DATE_WITH_START_END = 1
        const val TYPE_YEAR_MONTH = 2
        const val TYPE_DATE_SINGLE = 4
        const val TYPE_DATE_SINGLE_CUSTOM = 6
        const val TYPE_TIME_WITH_START_END = 5

        private const val CHECK_VALID = "checkValid"
        private const val TIME_TYPE = "time_type"
        private const val START_DATE = "startDate"
        private const val END_DATE = "endDate"
        private const val DEFAULT_DATE = "firstSelectDate"
        private const val START_END_DATE = "startEndDate"
        private const val END_END_DATE = "endEndDate"
        private const val DEFAULT_END_DATE = "defaultEndDate"
        private const val INTERVAL_TIME = "intervalTime"
        private const val WORK_DATE = "holidayList"

        /**
         * @param startDate 最小时间
         * @param endDate 最大时间
         * @param defaultDate 默认选中时间
         */
        fun newInstance(
            type: Int,
            startDate: String?,
            endDate: String?,
            defaultDate: String?,
            startEndDate: String?,
            endEndDate: String?,
            defaultEndDate: String?,
            checkValid: Boolean,
            intervalTime: IntervalTime?,
            holidayList: ArrayList<WorkDate>?
        ): TimePickFragment {
            // Packs everything into arguments that initDate reads in onCreate; null or empty
            // strings fall back to defaults there.
            return TimePickFragment().apply {
                arguments = Bundle().apply {
                    putInt(TIME_TYPE, type)
                    putString(START_DATE, startDate)
                    putString(END_DATE, endDate)
                    putString(DEFAULT_DATE, defaultDate)
                    putString(START_END_DATE, startEndDate)
                    putString(END_END_DATE, endEndDate)
                    putString(DEFAULT_END_DATE, defaultEndDate)
                    putBoolean(CHECK_VALID, checkValid)
                    putSerializable(INTERVAL_TIME, intervalTime)
                    putParcelableArrayList(WORK_DATE, holidayList)
                }
            }
        }
    }

}
