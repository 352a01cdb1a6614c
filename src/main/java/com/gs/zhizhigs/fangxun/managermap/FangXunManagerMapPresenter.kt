/*
 * Fetches the last location for a prevention id with a GET request and passes the result to the
 * map view. It shows the view's loading dialog before the request and hides it on both the error
 * and response paths.
 */
package com.gs.zhizhigs.fangxun.managermap

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.fangxun.GetFXImageOrLocRequestBean
import com.gs.zhizhigs.beans.fangxun.GetFXImageOrLocResponseBean

class FangXunManagerMapPresenter(mView: FangXunManagerMapContract.ParentView) : FangXunManagerMapContract.Presenter {

    override fun start() {

    }


    /**
     * This is taken once at construction. Every callback calls it with ?., so nothing is shown
     * when it is null.
     */
    private val weakViewGet: FangXunManagerMapContract.ParentView? = mView.weakSaveGet()

    override fun getLastLoc(id: Int) {
        weakViewGet?.showLoading("定位获取中...")
        httpGet<GetFXImageOrLocResponseBean> {
            method = HttpMethod.GET
            url = "v1/PreventionLocation/list"
            this.body =
                GetFXImageOrLocRequestBean().apply {
                    this.preventionId = id
                    this.imgOrLast = 1
                }

            // Transport errors only log and hide the loading dialog; no message reaches the user.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }

            // Only the first item is passed on. An empty or null list yields null, which
            // showLastLoc ignores.
            responseGet { isOk, responseBean, msg ->
                if (isOk && responseBean != null) {
                    // 成功
                    weakViewGet?.showLastLoc(responseBean.items?.firstOrNull())

                } else {
                    weakViewGet?.showErrorDialog("未获取到定位信息")
                }
                weakViewGet?.hideLoading()
            }
        }
    }


}
