package com.gs.zhizhigs.effsupervision.todo

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListRequestBean

interface EffSuperTodoContract {
    interface ParentView: BaseView<Presenter> {
        fun showErrorDialog(msg: String)
        /**
         * The list is null when the response carries no items.
         */
        fun updateDataList(list: ArrayList<EffSuperBean>?)
    }

    interface Presenter : BasePresenter {
        /**
         * A type of 0 asks for every item, and any other value asks only for the current user's
         * items.
         */
        fun getEffSuperList(type: Int, request: EffSuperGetListRequestBean)
    }
}
