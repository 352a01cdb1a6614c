/*
 * Defines the contract between the copy-list screen and its presenter. The presenter takes a
 * request bean for each of the two lists, and the view receives each list, which may be null, or a
 * call to show its error page.
 */
package com.gs.zhizhigs.oa.file.copy

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.OACopyMarkRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean

interface OACopyContract {
    interface Presenter : BasePresenter {
        fun getMarkedList(request: OACopyMarkRequestBean)
        fun getEdMarkList(request: OACopyMarkRequestBean)
    }

    interface ParentView : BaseView<OACopyContract.Presenter> {
        fun notifyUpdateList(list: MutableList<OAMarkBean>?)
        fun notifyEdMarkUpdateList(list: MutableList<OAMarkBean>?)
        fun showErrorPage()
    }
}
