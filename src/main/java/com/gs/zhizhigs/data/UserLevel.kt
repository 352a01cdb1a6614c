/*
 * Maps the two user levels to the integers 0 and 1 through value.
 */
package com.gs.zhizhigs.data

/**
 * Compare stored levels with value, e.g. GOV.value is 1.
 */
enum class UserLevel(val value: Int) {
    NORMAL(0), GOV(1)
}
