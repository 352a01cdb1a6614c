package com.gs.zhizhigs.base.base

/**
 * A screen driven by presenter P.
 */
interface BaseView<P> {
    fun getPresenter(): P
    fun showLoading(msg: String)
    fun hideLoading()
    fun notifyNetWorkError(isOk: Boolean)
}
