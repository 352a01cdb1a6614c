/*
 * Pairs the task-list presenter with its screen. The presenter takes one request per list. The
 * view gets each list back through the matching notify method, or is told to show an error page.
 */
package com.gs.zhizhigs.lianxun.tasklist

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskListRequestBean
import java.util.ArrayList

interface LianXunTaskContract {
    interface Presenter: BasePresenter {
        fun getStartList(requestBean: LianXunTaskListRequestBean)
        fun getEndList(requestBean: LianXunTaskListRequestBean)
    }

    interface ParentView: BaseView<Presenter>{
        fun notifyStartUpdateList(itemList: ArrayList<LianXunTaskBean>?)
        fun notifyEndUpdateList(itemList: ArrayList<LianXunTaskBean>?)
        fun showErrorPage()
    }
}
