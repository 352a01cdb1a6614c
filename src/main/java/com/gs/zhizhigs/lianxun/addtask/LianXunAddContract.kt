/*
 * Defines the two sides of the add-task screen. The Presenter loads task types, task methods and
 * patrol people, or submits a task. The ParentView is what the presenter calls back with lists,
 * errors and the submit outcome.
 */
package com.gs.zhizhigs.lianxun.addtask

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.beans.lianxun.LianXunAddSubmitRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleBean
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskMethodBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskTypeBean

interface LianXunAddContract {


        interface ParentView : BaseView<LianXunAddContract.Presenter> {
            fun openTaskTypeListDialog(list: java.util.ArrayList<LianXunTaskTypeBean>)
            fun openTaskMethodListDialog(list: java.util.ArrayList<LianXunTaskMethodBean>)
            /**
             * The list is nullable because the presenter passes on the response items as it
             * receives them, and these can be null even on a successful call.
             */
            fun openPeopleListDialog(list: java.util.ArrayList<LianXunPeopleBean>?)
            fun errorAlert(error: Error)
            fun submitResult(isSuccess: Boolean)// true为提交成功，false为提交失败
        }

        /**
         * Each method reports through ParentView instead of returning a value, and
         * getManagerPeopleList and taskSubmit answer asynchronously.
         */
        interface Presenter : BasePresenter {
            fun getTaskTypeList()
            fun getTaskMethodList()
            fun getManagerPeopleList(request:LianXunPeopleRequestBean)
            fun taskSubmit(request:LianXunAddSubmitRequestBean)
        }

    }
