package com.gs.zhizhigs.fangxun.managermap

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.fangxun.FangXunImageAndLocBean

/**
 * Links the map screen to its presenter. The view starts the request with getLastLoc and receives
 * either the location through showLastLoc or a message through showErrorDialog.
 */
interface FangXunManagerMapContract {
    interface ParentView : BaseView<Presenter> {

        fun showErrorDialog(msg: String)

        fun showLastLoc(bean: FangXunImageAndLocBean?)

    }

    interface Presenter : BasePresenter {
        fun getLastLoc(id : Int)
    }
}
