/*
 * Presenter for the banner screen that keeps the view as weakSaveGet returns it; its start does
 * nothing.
 */
package com.gs.zhizhigs.home.banner

import com.gs.zhizhigs.base.util.ext.weakSaveGet

class HomeBannerPresenter(view: HomeBannerContract.ParentView) : HomeBannerContract.Presenter {

    private val weakViewGet = view.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }


}
