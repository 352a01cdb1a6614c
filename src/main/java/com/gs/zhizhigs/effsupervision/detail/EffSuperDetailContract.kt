/*
 * Pairs the detail screen with its presenter: the presenter sends the push request for a record,
 * and the view, implemented by EffSuperDetailActivity, shows error messages.
 */
package com.gs.zhizhigs.effsupervision.detail

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.effsupervision.EffSuperPushRequestBean

interface EffSuperDetailContract {
    interface Presenter:BasePresenter{

        fun pushEffSuper(bean:EffSuperPushRequestBean)
    }

    interface ParentView:BaseView<Presenter>{
        fun errorDialog(msg: String?)
    }
}
