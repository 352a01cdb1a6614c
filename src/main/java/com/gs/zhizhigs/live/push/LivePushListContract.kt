/*
 * Declares the view and presenter pair for loading a user's push list, which the presenter hands
 * to showLiveList.
 */
package com.gs.zhizhigs.live.push

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.LivePusherBean

/**
 * desc: Presenter与View的协议层（契约层，接口）
 */
interface LivePushListContract {

    /**
     * 父类接口，抽象出子类都需要使用到的一系列方法统一绑定到一个接口中，使子类具备普遍性
     */
    interface ParentView : BaseView<Presenter> {

        fun showLiveList(list: ArrayList<LivePusherBean>)
    }

    interface Presenter : BasePresenter {

        /**
         * userId is sent to the server as the request bean's userID.
         */
        fun getLiveListByLowManId(userId: Int)
    }
}
