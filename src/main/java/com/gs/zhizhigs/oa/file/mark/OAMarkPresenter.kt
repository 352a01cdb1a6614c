/*
 * Loads the marked and future OA mark lists for OAMarkActivity by sending GET requests to the same
 * workflow list endpoint, told apart only by the wfType in the request bean. Each request shows a
 * loading message and hides it again on error or response. A successful response passes its items
 * to the matching notify method, and a failed one asks the view for its error page. start builds a
 * pair of default response objects that the request methods do not touch, and every call on the
 * view goes through a safe call on weakViewGet.
 */
package com.gs.zhizhigs.oa.file.mark

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.OACopyMarkRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.OAMarkListResponseBean

class OAMarkPresenter(mView: OAMarkContract.ParentView): OAMarkContract.Presenter {


    //提示列表
    private  var default_markFutureResponse: OAMarkListResponseBean? = null
    private  var default_markEdResponse: OAMarkListResponseBean? = null

    private val weakViewGet=mView.weakSaveGet()

    override fun start() {
        initDefaultData()
    }

    /**
     * Skips the request entirely when userId is -1, the value OAMarkActivity uses when no current
     * user is set, so no loading dialog appears.
     */
    override fun getEdMarkList(request: OACopyMarkRequestBean) {
        if (request.userId==-1)
            return
        weakViewGet?.showLoading("列表加载中")
        val httpRequest = Request<OAMarkListResponseBean>()
        httpRequest.method= HttpMethod.GET
        httpRequest.url = "v1/processinstance/wfList"
        httpRequest.body = request
        // The error path only hides the loading dialog and does not call showErrorPage, so an
        // error here leaves both lists as they were.
        httpRequest.error {
            it?.printStackTrace()
            weakViewGet?.hideLoading()
        }
                .responseGet { isSuccess, response, message ->
                    if (isSuccess){
                    // Even on success the items may be null, in which case OAMarkActivity keeps
                    // its current entries.
                    weakViewGet?.notifyEdMarkUpdateList(response?.items)
                    }else{
                    weakViewGet?.showErrorPage()
                    }
                    // Runs after either branch, so the loading dialog is closed whether the
                    // response succeeded or failed.
                    weakViewGet?.hideLoading()
                }
        // The call, its SimpleCall wrapper and the success callback are set up after the error and
        // response handlers are attached. enqueue comes last, so all handlers are in place before
        // the request starts.
        val call = HttpClient.instance().createCall(httpRequest)
        val simpleCall = SimpleCall<OAMarkListResponseBean>(OAMarkListResponseBean::class.java, call, false)
        httpRequest.success(httpGetCallback(httpRequest))
        val httpCookieJar = HttpClient.instance()
                .okHttpClient.cookieJar()
        // Queries the OkHttp cookie jar for the cookies matching the Retrofit base URL just before
        // the request is queued.
        httpCookieJar.loadForRequest(HttpClient.instance().retrofit.baseUrl())
        httpRequest.enqueue(simpleCall)
    }

    /**
     * Follows the same flow as getEdMarkList, including the -1 user check and the loading
     * handling. The only difference is that a successful response goes to
     * notifyFutureMarkUpdateList.
     */
    override fun getFutureMarkList(request: OACopyMarkRequestBean) {
        if (request.userId==-1)
            return
        weakViewGet?.showLoading("列表加载中")
        val httpRequest = Request<OAMarkListResponseBean>()
        httpRequest.method= HttpMethod.GET
        httpRequest.url = "v1/processinstance/wfList"
        httpRequest.body = request
        httpRequest.error {
            it?.printStackTrace()
            weakViewGet?.hideLoading()
        }
                .responseGet { isSuccess, response, message ->
                    if (isSuccess){
                        weakViewGet?.notifyFutureMarkUpdateList(response?.items)
                    }else{
                        weakViewGet?.showErrorPage()
                    }

                    weakViewGet?.hideLoading()
                }
        val call = HttpClient.instance().createCall(httpRequest)
        val simpleCall = SimpleCall<OAMarkListResponseBean>(OAMarkListResponseBean::class.java, call, false)
        httpRequest.success(httpGetCallback(httpRequest))
        val httpCookieJar = HttpClient.instance()
                .okHttpClient.cookieJar()
        httpCookieJar.loadForRequest(HttpClient.instance().retrofit.baseUrl())
        httpRequest.enqueue(simpleCall)
    }

    /**
     * Builds two response objects, one per list, each holding four OAMarkBean entries with the
     * same title, content and creation time, and stores them in default_markFutureResponse and
     * default_markEdResponse.
     */
    private fun initDefaultData(){
        this.default_markFutureResponse= OAMarkListResponseBean().let {
            val  default_mark1= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            val  default_mark2= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            val  default_mark3= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            val  default_mark4= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            // let returns the bean itself after items is set, so the field receives the filled
            // response.
            it.items= mutableListOf(default_mark1,default_mark2,default_mark3,default_mark4)
            it
        }

        this.default_markEdResponse= OAMarkListResponseBean().let {
            val  default_mark1= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            val  default_mark2= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            val  default_mark3= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            val  default_mark4= OAMarkBean().apply {
                this.processInstanceTitle="XXXXX"
                this.processInstanceContent="xxxxxxxxxxxxx"
                this.createTime="2019-03-23"
            }
            it.items=mutableListOf(default_mark1,default_mark2,default_mark3,default_mark4)
            it

        }

    }
}
