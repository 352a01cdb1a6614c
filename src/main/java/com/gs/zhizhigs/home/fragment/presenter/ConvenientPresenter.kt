/*
 * Loads the home page's convenient-service type list and service list over HTTP and pushes each
 * result to the view. Both load methods follow the same order: show a loading message, build a GET
 * Request with error and response handlers, make a call from the shared HttpClient, wrap it in
 * SimpleCall, register httpGetCallback as the success handler, then enqueue. Only a successful
 * service list is also stored in userInfo. start only calls initDefaultData, which is empty.
 */
package com.gs.zhizhigs.home.fragment.presenter

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall
import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.ConvenientRequestBean
import com.gs.zhizhigs.beans.home.ConvenientResponseBean
import com.gs.zhizhigs.beans.home.ConvenientTypeRequestBean
import com.gs.zhizhigs.beans.home.ConvenientTypeResponseBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.home.HomeContract
import okhttp3.ResponseBody
import retrofit2.Call

class ConvenientPresenter(mView: HomeContract.ConvenientView) : HomeContract.ConvenientPresenter {

    /**
     * This value is nullable, so every view call uses ?. and is skipped when it is null.
     */
    val weakViewGet = mView.weakSaveGet()

    override fun start() {
        initDefaultData()
    }

    override fun getConvenientTypeList() {
        weakViewGet?.showLoading("数据加载中...")
        val request: Request<ConvenientTypeResponseBean> = Request()
        request.apply {
            method = HttpMethod.GET
            url = "v1/easyserviceType/list"
            body = ConvenientTypeRequestBean()
            // A transport error only hides the loading indicator; no error dialog is shown on this
            // path.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // errorMsg is not used; a failed response shows a fixed message instead.
            responseGet { isOk, body, errorMsg ->
                if (isOk) {
                    weakViewGet?.updateTypeList(body?.items)
                } else {
                    weakViewGet?.showErrorDialog("未获取到类型列表")
                }
                // Runs after both branches, so the loading indicator is cleared whether or not the
                // list arrived.
                weakViewGet?.hideLoading()
            }
        }
        val call: Call<ResponseBody> = HttpClient.instance().createCall(request)
        val simpleCall: SimpleCall<ConvenientTypeResponseBean> = SimpleCall(ConvenientTypeResponseBean::class.java, call, false)
        // The success handler is attached after the call is created and before enqueue starts the
        // request.
        request.success(httpGetCallback<ConvenientTypeResponseBean>(request))
        HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())

        request.enqueue(simpleCall)
    }

    override fun getConvenientList() {
        weakViewGet?.showLoading("数据加载中...")
        val request: Request<ConvenientResponseBean> = Request()
        request.apply {
            method = HttpMethod.GET
            url = "v1/easyservice/list"
            body = ConvenientRequestBean()
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // Same flow as the type list, except that a successful body is also stored before the
            // view is updated.
            responseGet { isOk, body, errorMsg ->
                if (isOk) {
                    // The body is stored in userInfo only on success, so a failed request leaves
                    // any earlier stored list in place.
                    userInfo.convenientResponse = body
                    weakViewGet?.updateDataList(body?.items)
                } else {
                    weakViewGet?.showErrorDialog("未获取到便民服务列表")
                }
                weakViewGet?.hideLoading()
            }
        }
        val call: Call<ResponseBody> = HttpClient.instance().createCall(request)
        val simpleCall: SimpleCall<ConvenientResponseBean> = SimpleCall(ConvenientResponseBean::class.java, call, false)
        request.success(httpGetCallback<ConvenientResponseBean>(request))
        HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())

        request.enqueue(simpleCall)
    }


    private fun initDefaultData() {

    }
}
