/*
 * Declares the contract between the news list screen and its presenter: the view receives list
 * data or an error message, and the presenter fetches the list for a given request.
 */
package com.gs.zhizhigs.home.gsinfo

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.GsInformationBean
import com.gs.zhizhigs.beans.home.GsInformationListRequest

interface GsInformationContract {

    interface ParentView : BaseView<Presenter>{
        /**
         * 更新列表数据
         */
        fun updateDataList(list : ArrayList<GsInformationBean>?)

        /**
         * 显示错误提示
         */
        fun showErrorDialog(msg : String)
    }

    interface Presenter : BasePresenter {
        fun getGsInforList(request: GsInformationListRequest)
    }
}
