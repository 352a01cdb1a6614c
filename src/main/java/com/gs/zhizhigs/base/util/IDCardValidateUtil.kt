/*
 * Validates an 18-character ID string by pattern, a strict birth-date parse and a weighted mod-11
 * check character.
 */
package com.gs.zhizhigs.base.util

import java.text.SimpleDateFormat
import java.util.Locale

object IDCardValidateUtil {
    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val checkCodes = "10X98765432"

    /**
     * An 18-character resident ID: 17 digits with a valid birth date, then the check character.
     */
    fun validateIdNoEffective(id: String): Boolean {
        val no = id.uppercase(Locale.ROOT)
        if (!Regex("\\d{17}[0-9X]").matches(no)) return false
        val birth = SimpleDateFormat("yyyyMMdd", Locale.CHINESE).apply { isLenient = false }
        if (runCatching { birth.parse(no.substring(6, 14)) }.isFailure) return false
        // Each of the first 17 digits is multiplied by its weight and summed; a sum of 100 gives
        // 100 % 11 = 1, so the last character must be '0'.
        val sum = (0 until 17).sumOf { (no[it] - '0') * weights[it] }
        return checkCodes[sum % 11] == no[17]
    }
}
