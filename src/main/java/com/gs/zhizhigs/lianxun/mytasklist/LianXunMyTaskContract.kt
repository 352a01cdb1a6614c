/*
 * Defines the two-way link between the task screen and its presenter. The presenter fetches the
 * start and end lists separately and hands each back through its own notify method, or calls
 * showErrorPage.
 */
package com.gs.zhizhigs.lianxun.mytasklist

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.lianxun.LianXunMyTaskListRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean

interface LianXunMyTaskContract {

    interface ParentView: BaseView<Presenter>{
        fun notifyStartUpdateList(list: ArrayList<LianXunTaskBean>?)
        fun notifyEndUpdateList(list: ArrayList<LianXunTaskBean>?)

        fun showErrorPage()
    }

    interface Presenter: BasePresenter{
        fun getStartList(request: LianXunMyTaskListRequestBean)
        fun getEndList(request: LianXunMyTaskListRequestBean)
    }
}
