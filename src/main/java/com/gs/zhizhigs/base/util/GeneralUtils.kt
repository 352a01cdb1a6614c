/*
 * Formats and parses dates with SimpleDateFormat in the Chinese locale and builds compact date
 * strings for a moment some months, weeks, days or hours before now. It also does plane geometry
 * on Baidu map LatLng points, treating longitude as x and latitude as y. getAngle relies on
 * getSlope, which marks a vertical line with Double.MAX_VALUE, and getXMoveDistance checks for the
 * same marker. Each call builds its own formatter, so no formatter is shared between calls.
 */
package com.gs.zhizhigs.base.util

import com.baidu.mapapi.model.LatLng
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object GeneralUtils {

    fun dateTime(date: Date,
                 type: String): String {
        val df = SimpleDateFormat(type, Locale.CHINESE)
        return df.format(date)
    }

    fun dateTime(date: Date): String {
        return dateTime(date, "yyyy-MM-dd HH:mm:ss")
    }

    fun dateLongToString(time: Long): String {
        return dateTime(Date(time))
    }

    fun dateStringToLong(time: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        // SimpleDateFormat.parse throws ParseException on text it cannot read rather than
        // returning null, so the 0 fallback only covers a null result.
        return sdf.parse(time)?.time ?: 0
    }

    fun dateStringToString(time: String,
                           fromType: String,
                           toType: String): String {
        // Blank input returns an empty string before any parsing, since parse would throw on it.
        if (time.isBlank()) {
            return ""
        }
        val sdf = SimpleDateFormat(fromType, Locale.CHINESE)
        val date = sdf.parse(time)
        val sdf2 = SimpleDateFormat(toType, Locale.CHINESE)
        return sdf2.format(date)
    }

    //返回天数
    fun dateOffset(firstDate: String,
                   secDate: String,
                   formatStr: String): Long {
        val format = SimpleDateFormat(formatStr, Locale.CHINESE)
        // Whole days from secDate to firstDate, truncated toward zero: with format dd, 05 against
        // 03 gives 2 and the reverse gives -2; any parse failure returns -1.
        return try {
            val date1 = format.parse(firstDate)
            val date2 = format.parse(secDate)
            (date1.time - date2.time) / (1000 * 3600 * 24)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    /**
     * Calendar.add adjusts the year and clamps the day as needed, so one month back from day 31
     * lands on the last day of the shorter month before it.
     */
    fun recentMonths(offset: Int): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, -offset)
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
        return simpleDateFormat.format(instance.time)
    }

    fun recentWeeks(offset: Int): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DAY_OF_YEAR, -offset * 7)
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
        return simpleDateFormat.format(instance.time)
    }

    fun recentDays(offset: Int): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DAY_OF_YEAR, -offset)
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINESE)
        return simpleDateFormat.format(instance.time)
    }

    /**
     * Keeps time to the second, unlike the other recent helpers, since an hour offset would vanish
     * from a date-only string.
     */
    fun recentHours(offset: Int): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.HOUR_OF_DAY, -offset)
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE)
        return simpleDateFormat.format(instance.time)
    }

    /**
     * 计算给定两点间的角度
     * @param fromPoint
     * @param toPoint
     * @return
     */
    fun getAngle(fromPoint: LatLng,
                 toPoint: LatLng): Double {
        // fromPoint 前一个点坐标 toPoint 即将移动的点坐标
        // slope 为两点组成的线(斜线)的斜率
        val slope = GeneralUtils.getSlope(fromPoint, toPoint)
        // Vertical segment: 0 when moving toward higher latitude, otherwise 180, which also covers
        // two identical points.
        if (slope == Double.MAX_VALUE) { // 斜率不存在
            return if (toPoint.latitude > fromPoint.latitude) 0.0 else 180.0
        }
        // 反正切函数求弧度  转化为角度 ABS(x) 的单位是弧度 值域(-90, 90) PI 为180度
        var result = 180 * (Math.atan(slope) / Math.PI)
        // atan gives a result in (-90, 90) and the sign test picks the half-plane: slope 1 with
        // rising latitude gives 45 - 90 = -45, while slope -1 with rising latitude gives -45 + 90
        // = 45.
        return if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            result + 180 - 90 // 负角象限
        } else {
            result - 90 // 正角象限
        }
    }

    /**
     * 计算给定两点间距离的斜率
     *
     * @param fromPoint
     * @param toPoint
     * @return
     */
    fun getSlope(fromPoint: LatLng,
                 toPoint: LatLng): Double {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks an undefined slope for
        // the callers.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude)
    }

    /**
     * 根据一点坐标和直线斜率求的直线解析式 y = slope * x + intercept 返回 intercept 值
     * @param slope
     * @param point
     * @return
     */
    fun getInterception(slope: Double,
                        point: LatLng): Double {
        // For example, slope 2 through longitude 1, latitude 5 gives 5 - 2 = 3.
        return point.latitude - slope * point.longitude
    }

    /**
     * 获取直线上下范围
     *
     * @param slope
     *            斜率
     * @return
     */
    fun getXMoveDistance(slope: Double): Double {
        // Equals 0.0001 times the absolute sine of atan(slope): slope 0 gives 0, slope 1 about
        // 0.0000707, and a vertical line the full 0.0001.
        return if (slope == Double.MAX_VALUE) {
            0.0001
        } else Math.abs(0.0001 * slope / Math.sqrt(1 + slope * slope))
    }

    /**
     * A point within 0.01 of zero on both axes counts as the zero point.
     */
    private fun isEqualToZero(value: Double): Boolean {
        return Math.abs(value - 0.0) < 0.01
    }

    fun isZeroPoint(latitude: Double,
                    longitude: Double): Boolean {
        return isEqualToZero(latitude) && isEqualToZero(longitude)
    }

}
