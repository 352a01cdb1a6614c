/*
 * Presenter that stores only the result of weakSaveGet on its view, not mView itself.
 */
package com.gs.zhizhigs.lianxun

import com.gs.zhizhigs.base.util.ext.weakSaveGet

class LianXunPresenter(mView: LianXunContract.ParentView) : LianXunContract.Presenter {

    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }
}
