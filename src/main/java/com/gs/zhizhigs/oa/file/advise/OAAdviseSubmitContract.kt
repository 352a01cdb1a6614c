/*
 * Pairs the submit screen's view callbacks with a presenter that takes one request and answers
 * through adviseSubmitSuccess or errorDialog.
 */
package com.gs.zhizhigs.oa.file.advise

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.AdviseSubmitRequestBean

interface OAAdviseSubmitContract {

    interface ParentView : BaseView<Presenter> {

        fun adviseSubmitSuccess(isSuccess: Boolean)

        fun errorDialog(msg: String)

    }

    interface Presenter : BasePresenter {
        fun adviseSubmit(request: AdviseSubmitRequestBean)
    }

}
