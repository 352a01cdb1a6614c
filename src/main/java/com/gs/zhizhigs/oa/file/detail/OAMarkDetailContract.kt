/*
 * Declares the two sides of the mark-detail screen. The presenter side takes requests to load a
 * process list, submit a read or an advice, and reload a mark by id. The view side receives the
 * results, a refreshed mark, and error messages after those requests finish.
 */
package com.gs.zhizhigs.oa.file.detail

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.AdviseSubmitRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.ProcessBean
import com.gs.zhizhigs.beans.oa.ProcessListRequestBean
import com.gs.zhizhigs.beans.oa.ReadeSubmitRequestBean

interface OAMarkDetailContract {
    interface Presenter : BasePresenter {
        fun getProcessList(request : ProcessListRequestBean)
        fun readeSubmit(request: ReadeSubmitRequestBean)
        fun updateMarkBean(id : Int)
        fun adviseSubmit(request : AdviseSubmitRequestBean)
    }

    interface ParentView : BaseView<Presenter> {
        fun updateProcessList(list :ArrayList<ProcessBean>?)
        fun processNotify()
        fun readSubmitSuccess()
        fun showErrorDialog(msg : String)
        fun refreshPage(bean : OAMarkBean)
        /**
         * The flag comes from the response body rather than from transport success, and it is
         * false when that body is missing.
         */
        fun adviseSubmitSuccess(isSuccess : Boolean)
    }
}
