/*
 * Requests the user list for a live ID and shows a loading indicator while the request runs. The
 * bean is passed to the view on a successful response, and null on a failed one; the indicator is
 * hidden in both cases.
 */
package com.gs.zhizhigs.live

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.LivePusherRequestBean
import com.gs.zhizhigs.beans.home.LivePusherResponseBean

class LiveDetailPresenter(mView: LiveDetailContract.ParentView) : LiveDetailContract.Presenter {
    private val weakViewGet = mView.weakSaveGet()
    override fun start() {
    }

    private fun initDefaultData() {
    }

    override fun getLivePusherList(liveId:Int) {
        weakViewGet?.showLoading("数据加载中...")
        httpGet<LivePusherResponseBean> {
            method = HttpMethod.GET
            url = "v1/apparitorUser/apparitorUserList"
            body =
                 LivePusherRequestBean().apply {
                     this.apparitorID = liveId
                 }
            // A transport error only hides the loading indicator and never calls showLivePusher,
            // so the view keeps whatever list it showed before.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, bean, _ ->
                if (success) {
                    weakViewGet?.showLivePusher(bean)
                } else {
                    weakViewGet?.showLivePusher(null)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

}
