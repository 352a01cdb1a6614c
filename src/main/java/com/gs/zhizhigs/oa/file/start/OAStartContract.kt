/*
 * Pairs the approval-start screen with its presenter: the view gets an error-page hook and a
 * list-update callback, and the presenter loads the marked list.
 */
package com.gs.zhizhigs.oa.file.start

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.OAStartRequestBean

/**
 *
 * describe : OA 发起审批的联同体
 *
 */
interface OAStartContract {

    interface ParentView : BaseView<Presenter> {
        fun showErrorPage();
        fun notifyUpdateList(list: List<OAMarkBean>?)
    }

    interface Presenter : BasePresenter {
        fun getMarkedList(request: OAStartRequestBean);
    }
}
