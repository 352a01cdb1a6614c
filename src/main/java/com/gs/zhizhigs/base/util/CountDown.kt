/*
 * Callback a timer invokes once its countdown ends.
 */
package com.gs.zhizhigs.base.util

interface CountDown {
    fun finishInvoke()
}
