/*
 * A presenter exposes one argument-less entry point, start.
 */
package com.gs.zhizhigs.base.base

interface BasePresenter {
    fun start()
}
