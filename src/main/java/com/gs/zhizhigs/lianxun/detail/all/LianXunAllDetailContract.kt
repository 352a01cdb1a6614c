/*
 * Links the detail screen to its presenter. getPolyLine asks for a task's points of one type, and
 * showPolyLine takes a nullable point list with its colour.
 */
package com.gs.zhizhigs.lianxun.detail.all

import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView

interface LianXunAllDetailContract {

    interface ParentView : BaseView<Presenter> {
        fun showErrorDialog(msg: String)

        fun showPolyLine(list: ArrayList<LatLng>?, lineColor: Int)
    }

    interface Presenter: BasePresenter {
        fun getPolyLine(id: Int, type: Int, lineColor: Int)
    }
}
