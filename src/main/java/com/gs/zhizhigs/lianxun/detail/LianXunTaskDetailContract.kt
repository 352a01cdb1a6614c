/*
 * Links the task detail view to its presenter: getPolyLine asks for one track of a task by point
 * type and colour, and showPolyLine draws a track in that colour.
 */
package com.gs.zhizhigs.lianxun.detail

import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface LianXunTaskDetailContract {

    interface ParentView : BaseView<Presenter> {
        fun showPolyLine(list: ArrayList<LatLng>?, lineColor: Int)

        fun showErrorDialog(msg: String)
    }

    interface Presenter : BasePresenter {

        fun getPolyLine(id: Int, type: Int, lineColor: Int)
    }
}
