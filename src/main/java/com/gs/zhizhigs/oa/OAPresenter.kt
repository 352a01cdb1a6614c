/*
 * Presenter for the OA screen that holds the view from weakSaveGet; start, which the activity
 * calls, has an empty body.
 */
package com.gs.zhizhigs.oa

import com.gs.zhizhigs.base.util.ext.weakSaveGet

class OAPresenter(mView: OAContract.ParentView) : OAContract.Presenter {

    private val weakViewGet: OAContract.ParentView? = mView.weakSaveGet()



    override fun start() {
    }

    private fun initDefaultData() {

    }
}
