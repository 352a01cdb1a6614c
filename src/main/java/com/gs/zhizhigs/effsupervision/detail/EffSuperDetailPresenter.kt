/*
 * Submits a push reminder for a supervision record and reports the result through the view
 * reference from weakSaveGet. pushEffSuper shows a loading message and builds a POST request with
 * the given bean as body. It attaches an error handler and a response handler, both of which hide
 * the loading message, then wraps the request in a call and enqueues it.
 */
package com.gs.zhizhigs.effsupervision.detail

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.effsupervision.EffSuperPushRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperPushResponseBean

class EffSuperDetailPresenter(view: EffSuperDetailContract.ParentView) : EffSuperDetailContract.Presenter {

    /**
     * The view may be null here, so every view call below uses a safe call and is skipped when it
     * is null.
     */
    private val weakViewGet = view.weakSaveGet()

    private fun initDefaultData() {
    }

    override fun start() {
    }

    override fun pushEffSuper(request: EffSuperPushRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        Request<EffSuperPushResponseBean>().run {
            this.method = HttpMethod.POST
            this.url = "v1/EffSuperBean/pushEffSuperBean"
            this.body = request
            // A failure here only logs the error and hides the loading message; the user sees no
            // dialog.
            this.error { error ->
                error?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            this.responseGet { success: Boolean, bean: EffSuperPushResponseBean?, errorMsg: String? ->
                if (success) {
                    // A successful exchange with a null bean, or isSuccess not true, still shows
                    // the failure text.
                    val tips = if (bean?.isSuccess == true) "推送提醒成功"
                    else "推送提醒失败"
                    // Both the success and failure tips are shown through errorDialog.
                    weakViewGet?.errorDialog(tips)
                } else {
                    weakViewGet?.errorDialog(errorMsg)
                }
                weakViewGet?.hideLoading()
            }
            val call = HttpClient.instance().createCall(this)
            val simCall = SimpleCall<EffSuperPushResponseBean>(EffSuperPushResponseBean::class.java, call, false)
            this.success(httpGetCallback(this))
            // Load the cookies stored for the base URL before sending the request
            val host = HttpClient.instance().retrofit.baseUrl()
            HttpClient.instance().okHttpClient.cookieJar().loadForRequest(host)
            this.enqueue(simCall)
        }
    }


}
