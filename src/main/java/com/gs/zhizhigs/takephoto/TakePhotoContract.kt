/*
 * Pairs a photo-list view with its presenter. The presenter takes a request bean and answers
 * through updateDataList, where null means no new rows, or through showErrorDialog on failure.
 */
package com.gs.zhizhigs.takephoto

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.TakePhotoBean
import com.gs.zhizhigs.beans.takephoto.GetTakePhotoListRequestBean

interface TakePhotoContract {
    interface ParentView : BaseView<Presenter> {

        /**
         * 更新拍照列表数据
         */
        fun updateDataList(list: ArrayList<TakePhotoBean>?)

        fun showErrorDialog(msg: String)
    }

    interface Presenter : BasePresenter {
        /**
         * 获取拍照列表
         */
        fun getTakePhotoList(request: GetTakePhotoListRequestBean)
    }
}
