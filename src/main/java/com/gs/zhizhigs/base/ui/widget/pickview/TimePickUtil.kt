/*
 * Builds the label lists for a date-time picker's wheels: years, months, days, hours and minutes,
 * each zero-padded with a Chinese unit suffix. The bounds come either from a start/end Date pair
 * set by setDate or from a WorkDate list set by setDateList. Once the list is set, years,
 * getMonths and getDays read only the list, while hours and both minute methods always use the
 * Date pair. Every field read goes through one shared Calendar whose time is overwritten. setDate
 * must run before any Date-based getter, or the lateinit fields throw.
 */
package com.gs.zhizhigs.base.ui.widget.pickview

import java.util.Calendar
import java.util.Date

class TimePickUtil {

    private lateinit var startDate: Date //起始时间
    private lateinit var endDate: Date //结束时间
    /**
     * Reused by getTimeField for every field read, so each call repoints it at a new date.
     */
    private val calendar = Calendar.getInstance() //时间日期类
    /**
     * When non-null, this list takes precedence over startDate/endDate for years, months and days.
     */
    private var dateList: List<WorkDate>? = null

    /**
     * Full-range lists are built once and returned as-is whenever a range is not clipped, so
     * callers share these instances.
     */
    companion object {
        private val monthBig = arrayOf(1, 3, 5, 7, 8, 10, 12) //大月
        private val monthSmall = arrayOf(4, 6, 9, 11) //小月
        private val listOfMonth: List<String>
        private val listOf31Day: List<String>
        private val listOf30Day: List<String>
        private val listOf29Day: List<String>
        private val listOf28Day: List<String>
        private var listOfMinute: List<String>

        init {
            listOfMonth = ArrayList<String>().apply {
                for (i in 1..12) add(if (i < 10) "0${i}月" else "${i}月")
            }
            listOf31Day = ArrayList<String>().apply {
                for (i in 1..31) add(if (i < 10) "0${i}日" else "${i}日")
            }
            listOf30Day = ArrayList<String>().apply {
                for (i in 1..30) add(if (i < 10) "0${i}日" else "${i}日")
            }
            listOf29Day = ArrayList<String>().apply {
                for (i in 1..29) add(if (i < 10) "0${i}日" else "${i}日")
            }
            listOf28Day = ArrayList<String>().apply {
                for (i in 1..28) add(if (i < 10) "0${i}日" else "${i}日")
            }
            listOfMinute = ArrayList<String>().apply {
                for (i in 0..59) add(if (i < 10) "0${i}分" else "${i}分")
            }
        }

    }

    fun setDate(startDate: Date, endDate: Date) {
        this.startDate = startDate
        this.endDate = endDate
    }

    fun setDateList(list: List<WorkDate>) {
        this.dateList = list
    }

    /**
     * Points the shared calendar at date and reads field. MONTH is shifted from Calendar's 0-based
     * value to 1..12, so a March date gives 3.
     */
    private fun getTimeField(date: Date, field: Int): Int {
        calendar.time = date
        return calendar[field] + if (field == Calendar.MONTH) 1 else 0
    }

    /**
     * Without a list, this yields every year from start to end inclusive; 2022 to 2024 gives three
     * entries.
     */
    val years: List<String> get() { // 获取年份
        val dateList = this.dateList
        if (dateList != null) {
            return ArrayList<String>().apply {
                dateList.forEach { add("${it.year}年") }
            }
        }
        val startYear = getTimeField(startDate, Calendar.YEAR)
        val endYear = getTimeField(endDate, Calendar.YEAR)
        val list = ArrayList<String>(endYear - startYear + 1)
        for (i in 0..endYear - startYear) list.add("${(startYear + i)}年")
        return list
    }

    /**
     * In list mode, monthList holds 0-based months that are shifted by one. A year not found in
     * the list falls back to all twelve months.
     */
    fun getMonths(year: Int): List<String> { // 获取月份
        val dateList = this.dateList
        if (dateList != null) {
            val index = dateList.indexOfFirst { it.year == year.toString() }
            if (index == -1) return listOfMonth
            return ArrayList<String>(dateList[index].monthList.size).apply {
                for (i in 0 until dateList[index].monthList.size) {
                    val month = dateList[index].monthList[i] + 1
                    add(if (month < 10) "0${month}月" else "${month}月")
                }
            }
        }
        // Only the start year clips the low end and only the end year clips the high end. With
        // start 2023-10, end 2024-02 and year 2023, this gives 10月..12月.
        var isStart = false
        var start = 1
        if (year == getTimeField(startDate, Calendar.YEAR)) {
            isStart = true
            start = getTimeField(startDate, Calendar.MONTH)
        }
        var isEnd = false
        var end = 12
        if (year == getTimeField(endDate, Calendar.YEAR)) {
            isEnd = true
            end = getTimeField(endDate, Calendar.MONTH)
        }
        //两边都在范围内的，不执行if，不在范围内，不执行if，只有当前月在范围内，则执行
        if (!isStart && !isEnd || start == 1 && end == 12) return listOfMonth
        return ArrayList<String>((start..end).count()).apply {
            for (i in 0..end - start) {
                add(if (start + i < 10) "0${start + i}月" else "${start + i}月")
            }
        }
    }

    /**
     * month is 1-based. In list mode, the month's day strings come from list[month - 1], with
     * one-character values padded. A year with no match yields an empty list.
     */
    fun getDays(year: Int, month: Int): List<String> { // 获取天数
        val dateList = this.dateList
        if (dateList != null) {
            return ArrayList<String>().apply {
                for (date in dateList) {
                    if (date.year != year.toString()) continue
                    date.list[month - 1].forEach { add(if (it.length < 2) "0${it}日" else "${it}日") }
                    break
                }
            }
        }
        var isStart = false
        var isEnd = false
        var start = 1
        // An end of -1 means no upper clip; it becomes the month length below.
        var end = -1
        if (year == getTimeField(startDate, Calendar.YEAR)) {
            if (month == getTimeField(startDate, Calendar.MONTH)) {
                isStart = true
                start = getTimeField(startDate, Calendar.DATE)
            }
        }
        if (year == getTimeField(endDate, Calendar.YEAR)) {
            if (month == getTimeField(endDate, Calendar.MONTH)) {
                isEnd = true
                end = getTimeField(endDate, Calendar.DATE)
            }
        }
        // Month length follows the Gregorian leap rule: 1900 is not a leap year, so its February
        // gets 28 days, while 2000 gets 29.
        val day: Int = when {
            month in monthBig -> 31
            month in monthSmall -> 30
            year % 4 == 0 && year % 100 != 0 || year % 400 == 0 -> 29
            else -> 28
        }
        if (!isStart && !isEnd) {
            return when (day) {
                28 -> listOf28Day
                29 -> listOf29Day
                30 -> listOf30Day
                31 -> listOf31Day
                else -> listOf30Day
            }
        }
        // With a start of 2024-02-20, an end in another month and a query for 2024/2, start is 20
        // and last is 29, giving 20日..29日.
        val last = if (end != -1) end else day
        //两边都不在范围内的，不执行if，不在范围内，不执行if，只有当前天在范围内，则执行
        return ArrayList<String>((start..last).count()).apply {
            for (i in 0..last - start) {
                add(if (start + i < 10) "0${start + i}日" else "${start + i}日")
            }
        }
    }

    val hours: List<String> get() { // 获取小时
        // An end on a later day of the same year, or in a later year, counts as crossing a day.
        val crossDay = getTimeField(endDate, Calendar.DAY_OF_YEAR) - getTimeField(startDate, Calendar.DAY_OF_YEAR) > 0 ||
            getTimeField(endDate, Calendar.YEAR) > getTimeField(startDate, Calendar.YEAR)
        // Only the hour of day is used; dates beyond the day-crossing test do not change the span.
        val start = getTimeField(startDate, Calendar.HOUR_OF_DAY)
        val end = getTimeField(endDate, Calendar.HOUR_OF_DAY)
        return if (crossDay) {//跨天
            // Across a day, the list runs from the start hour through midnight to the end hour,
            // wrapping with % 24. With start 22 and end 2, it gives 22, 23, 00, 01, 02.
            ArrayList<String>(end + 24 - start + 1).apply {
                for (i in 0..end + 24 - start) {
                    val hour = (start + i) % 24
                    add(if (hour < 10) "0${hour}时" else "${hour}时")
                }
            }
        } else {
            // On the same day, the list is simply start..end inclusive, so an end before the start
            // yields an empty list.
            ArrayList<String>(end - start + 1).apply {
                for (i in 0..end - start) {
                    add(if (start + i < 10) "0${start + i}时" else "${start + i}时")
                }
            }
        }
    }

    /**
     * hourIndex is a position in hours, not an hour value.
     */
    fun getMinutesByIndex(hourIndex: Int): List<String> {
        var start = 0
        var end = -1
        var isStart = false
        var isEnd = false
        if (hourIndex == 0) {
            isStart = true
            start = getTimeField(startDate, Calendar.MINUTE)
        }
        // Index 0 is the start hour and the last index is the end hour. With a single hour, both
        // bounds apply. hours is rebuilt on every read.
        if (hourIndex == hours.lastIndex) {
            isEnd = true
            end = getTimeField(endDate, Calendar.MINUTE)
        }
        // An unclipped upper bound becomes 59.
        end = if (end != -1) end else 59
        //两边都不在范围内的，不执行if，不在范围内，不执行if，只有当前天在范围内，则执行
        return if (isStart || isEnd) {
            // A clip that still covers 0..59 returns the shared full list instead of a copy.
            if (start == 0 && end == 59) return listOfMinute
            ArrayList<String>((start..end).count()).apply {
                for (i in 0..end - start) {
                    add(if (start + i < 10) "0${start + i}分" else "${start + i}分")
                }
            }
        } else listOfMinute
    }

    /**
     * This compares hour values with the start and end hours, so when both share an hour value,
     * both bounds apply. With a start of 09:15, hour 9 gives 15分..59分.
     */
    fun getMinutesByHour(hour: Int): List<String> {
        var start = 0
        var end = -1
        var isStart = false
        var isEnd = false
        if (hour == getTimeField(startDate, Calendar.HOUR_OF_DAY)) {
            isStart = true
            start = getTimeField(startDate, Calendar.MINUTE)
        }
        if (hour == getTimeField(endDate, Calendar.HOUR_OF_DAY)) {
            isEnd = true
            end = getTimeField(endDate, Calendar.MINUTE)
        }
        end = if (end != -1) end else 59
        //两边都不在范围内的，不执行if，不在范围内，不执行if，只有当前天在范围内，则执行
        return if (isStart || isEnd) {
            if (start == 0 && end == 59) return listOfMinute
            ArrayList<String>((start..end).count()).apply {
                for (i in 0..end - start) {
                    add(if (start + i < 10) "0${start + i}分" else "${start + i}分")
                }
            }
        } else listOfMinute
    }
}
