/*
 * Defines the end-list presenter and view: the presenter loads rows for a type and a request, and
 * the view receives the rows or an error message.
 */
package com.gs.zhizhigs.effsupervision.end

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.effsupervision.EffSuperBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListRequestBean

import java.util.ArrayList

interface EffSuperEndContract {

    interface Presenter : BasePresenter {
        /**
         * Type 0 asks for all users' items, and any other type asks for the caller's own.
         */
        fun getEndEffSuperList(type : Int, request : EffSuperGetListRequestBean)
    }

    interface ParentView : BaseView<Presenter> {
        fun updateDataList(list : ArrayList<EffSuperBean>?)
        fun showErrorDialog(msg : String)
    }

}
