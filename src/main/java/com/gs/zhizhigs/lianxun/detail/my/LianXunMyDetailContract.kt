/*
 * Defines what the own-patrol detail screen and its presenter exchange: the presenter posts a
 * track or an edited task, and the view gets loading, error and result callbacks.
 */
package com.gs.zhizhigs.lianxun.detail.my

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.SubmitPolyLineRequestBean

interface LianXunMyDetailContract {

    interface ParentView : BaseView<Presenter> {

        fun showErrorDialog(msg: String)

        fun polyLineSubmitSuccess(isSuccess: Boolean, isSubmitTask: Boolean)
        fun taskEditSubmitSuccess()
    }

    interface Presenter : BasePresenter {
        /**
         * 提交轨迹
         */
        fun polyLineSubmit(request: SubmitPolyLineRequestBean, isSubmitTask: Boolean? = false)

        fun taskEditSubmit(request: LianXunTaskBean?)
    }
}
