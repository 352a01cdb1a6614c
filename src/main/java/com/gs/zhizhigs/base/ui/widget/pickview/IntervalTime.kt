package com.gs.zhizhigs.base.ui.widget.pickview

import java.io.Serializable
import java.util.Calendar

class IntervalTime : Serializable {
    // 数量
    var quantity: Int = 0
    // 单位
    var unit: String = ""

    /**
     * Matching is case-sensitive, so "M" or "H" fall back to days like any unknown unit.
     */
    val unitType: Int get() {
        // java.util.Calendar field for the unit; unknown units fall back to the day field
        return when (unit) {
            "y" -> Calendar.YEAR
            "m" -> Calendar.MONTH
            "d" -> Calendar.DAY_OF_MONTH
            "h" -> Calendar.HOUR_OF_DAY
            else -> Calendar.DAY_OF_MONTH
        }
    }

}
