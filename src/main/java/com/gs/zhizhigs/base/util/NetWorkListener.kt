/*
 * Receives network state changes as a single Boolean flag.
 */
package com.gs.zhizhigs.base.util

interface NetWorkListener {

    /**
     * 网络改变
     */
    fun notifyNetWorkError(isOk: Boolean)
}
