/*
 * Declares the live-detail MVP contract: the presenter loads the pusher list for a live ID, and
 * the view receives the response or null.
 */
package com.gs.zhizhigs.live

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.LivePusherResponseBean

interface LiveDetailContract {
    interface ParentView : BaseView<Presenter> {
        //获取无人机列表
        fun showLivePusher(response: LivePusherResponseBean?)
    }

    interface Presenter : BasePresenter {
        //获取无人机列表
        fun getLivePusherList(liveId:Int)
    }
}
