/*
 * Fetches the supervision list over HTTP and reports the result to the view. It shows a loading
 * dialog and sends a GET to one of two endpoints. On success it hands over the reply's items; on a
 * false flag or a transport error it shows an error dialog and passes null. Every reply path ends
 * with hideLoading. Every view call is null-safe, so a null view turns these callbacks into
 * no-ops.
 */
package com.gs.zhizhigs.effsupervision.todo

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListResponseBean

class EffSuperTodoPresenter : EffSuperTodoContract.Presenter{
    private val weakViewGet : EffSuperTodoContract.ParentView?

    constructor(mView : EffSuperTodoContract.ParentView) {
        this.weakViewGet = mView.weakSaveGet()
    }

    private fun initDefaultData() {

    }

    override fun start() {

    }

    override fun getEffSuperList(type: Int, request: EffSuperGetListRequestBean) {
        weakViewGet?.showLoading("数据加载中...")
        val httpRequest = Request<EffSuperGetListResponseBean>().apply {
            method = HttpMethod.GET
            // Type 0 selects getAllEffSuperBean; any other type selects getMyEffSuperBean.
            url = if(type ==0) "v1/EffSuperBean/getAllEffSuperBean" else "v1/EffSuperBean/getMyEffSuperBean"
            body = request
            // A transport error shows the same message as a false flag; both stop the spinner
            // through updateDataList(null), which keeps the rows.
            error { it?.printStackTrace()
                weakViewGet?.showErrorDialog("未获取到列表")
                weakViewGet?.updateDataList(null)
                weakViewGet?.hideLoading()
            }
            responseGet { flag, data, msg ->
                if (flag){
                    // A successful reply with no items passes null, which stops the spinner but
                    // leaves the previous rows on screen.
                    weakViewGet?.updateDataList(data?.items)
                }else{
                    weakViewGet?.showErrorDialog("未获取到列表")
                    weakViewGet?.updateDataList(null)
                }
                weakViewGet?.hideLoading()
            }
        }

        val call = HttpClient.instance().createCall(httpRequest)
        val simpleCall = SimpleCall<EffSuperGetListResponseBean>(EffSuperGetListResponseBean::class.java, call, false)
        // The success handler comes from httpGetCallback and is attached after the call is created
        // but before enqueue sends the request.
        httpRequest.success(httpGetCallback(httpRequest))
        HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())
        httpRequest.enqueue(simpleCall)
    }
}
