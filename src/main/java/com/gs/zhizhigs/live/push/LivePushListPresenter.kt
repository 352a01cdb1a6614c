/*
 * Requests a page of push records for a user. Whenever a response arrives, a list is passed to the
 * view; it is empty when the call failed or returned no items.
 */
package com.gs.zhizhigs.live.push

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.LivePushListRequestBean
import com.gs.zhizhigs.beans.home.LivePusherResponseBean

class LivePushListPresenter(mView: LivePushListContract.ParentView) : LivePushListContract.Presenter {

    private val weakViewGet = mView.weakSaveGet()

    override fun start() { }

    private fun initDefaultData() { }

    override fun getLiveListByLowManId(userId: Int) {

        weakViewGet?.showLoading("数据加载中...")

        httpGet<LivePusherResponseBean> {
            url = "v1/apparitorUser/apparitorUserPage"
            // Only userID is set on the request bean; its other fields keep their defaults.
            body = LivePushListRequestBean().apply { userID = userId }
            // In the error callback showLiveList is not called; only the loading dialog is hidden.
            error { e: Throwable? ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, bean, msg ->
                if (success) {
                    weakViewGet?.showLiveList(bean?.items ?: ArrayList())
                } else {
                    weakViewGet?.showLiveList(ArrayList())
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
