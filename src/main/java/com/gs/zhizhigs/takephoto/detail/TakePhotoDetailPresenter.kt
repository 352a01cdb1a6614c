/*
 * Keeps the view through weakSaveGet; start and initDefaultData are empty, so nothing is loaded.
 */
package com.gs.zhizhigs.takephoto.detail

import com.gs.zhizhigs.base.util.ext.weakSaveGet

class TakePhotoDetailPresenter(mView: TakePhotoDetailContract.ParentView) : TakePhotoDetailContract.Presenter {
    private val weakViewGet = mView.weakSaveGet()
    override fun start() {
    }

    private fun initDefaultData() {

    }


}
