/*
 * Defines the view and presenter pair for the auditor list: the presenter fetches auditors for a
 * request, and the view receives data, refresh, error and loading callbacks.
 */
package com.gs.zhizhigs.oa.file.auditor

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.AuditorBean
import com.gs.zhizhigs.beans.oa.AuditorListRequestBean

interface AuditorListContract {
    interface ParentView: BaseView<Presenter> {
        fun updateDataList(list: ArrayList<AuditorBean>?)
        fun notifyData()
        fun showErrorPage()
    }

    interface Presenter: BasePresenter {
        fun getAuditorList(request: AuditorListRequestBean)
    }
}
