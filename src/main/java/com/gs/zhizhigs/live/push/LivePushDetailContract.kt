/*
 * Declares the view and presenter pair for submitting an edited push record. The presenter reports
 * back through uploadPushUrlResult or errorDialog.
 */
package com.gs.zhizhigs.live.push

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.LivePusherEditRequestBean
import com.gs.zhizhigs.beans.home.LivePusherEditResponseBean

/**
 * desc: Presenter与View的协议层（契约层，接口）
 */
interface LivePushDetailContract {

    /**
     * 父类接口，抽象出子类都需要使用到的一系列方法统一绑定到一个接口中，使子类具备普遍性
     */
    interface ParentView : BaseView<Presenter> {
        /**
         * flag is the caller's own value, handed back unchanged.
         */
        fun uploadPushUrlResult(result: LivePusherEditResponseBean, flag: Int)

        fun errorDialog(msg: String?)
    }

    interface Presenter : BasePresenter {
        fun uploadPushUrl(request: LivePusherEditRequestBean, flag: Int)
    }
}
