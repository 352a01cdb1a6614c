/*
 * Presenter for the detail screen; it keeps only what weakSaveGet returns for the view, and start
 * does no work.
 */
package com.gs.zhizhigs.a12345.detail

import com.gs.zhizhigs.base.util.ext.weakSaveGet

class A12345DetailPresenter(mView: A12345DetailContract.ParentView) :
    A12345DetailContract.Presenter {

    private val weakViewGet = mView.weakSaveGet()

    private fun initDefaultData() {
    }

    override fun start() {

    }
}
