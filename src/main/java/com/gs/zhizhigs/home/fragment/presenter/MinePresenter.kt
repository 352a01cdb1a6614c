/*
 * Implements the MinePresenter contract around a weakly held mine view; start and initDefaultData
 * have empty bodies.
 */
package com.gs.zhizhigs.home.fragment.presenter

import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.home.HomeContract

class MinePresenter(mView: HomeContract.MineView) : HomeContract.MinePresenter {
    private val weakViewGet = mView.weakSaveGet()


    override fun start() {
    }

    private fun initDefaultData() {

    }
}
