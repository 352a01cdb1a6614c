/*
 * Loads the front page's banner, take-photo, 12345 and news lists, each through its own GET
 * request on the shared HttpClient, and hands each list to the front view. All four methods follow
 * the same path. Each builds a Request with a URL and request bean, attaches an error handler and
 * a responseGet handler, then creates the call, wraps it in a SimpleCall, registers
 * httpGetCallback and enqueues it. The only shared state is the view reference captured at
 * construction. The four requests do not depend on each other and can be issued in any order.
 */
package com.gs.zhizhigs.home.fragment.presenter

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.ui.widget.banner.BannerListRequestBean
import com.gs.zhizhigs.base.ui.widget.banner.BannerListResponseBean
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.a12345.GetA12345ListRequestBean
import com.gs.zhizhigs.beans.a12345.GetA12345ListResponseBean
import com.gs.zhizhigs.beans.home.GsInformationListRequest
import com.gs.zhizhigs.beans.home.GsInformationListResponse
import com.gs.zhizhigs.beans.takephoto.GetTakePhotoListRequestBean
import com.gs.zhizhigs.beans.takephoto.GetTakePhotoListResponseBean
import com.gs.zhizhigs.home.HomeContract

class FrontPresenter(mView: HomeContract.FrontView) : HomeContract.FrontPresenter {
    /**
     * Taken once from the constructor argument through weakSaveGet and never reassigned. It is
     * nullable, and every handler reaches it with a safe call, so a null reference simply drops
     * the update.
     */
    private val weakViewGet: HomeContract.FrontView? = mView.weakSaveGet()

    override fun getBannerList() {
        Request<BannerListResponseBean>().apply {
            method = HttpMethod.GET
            url="v1/BannerEntity/list"
            body = BannerListRequestBean()
            // The error path only prints the stack trace; the view gets no call here, so the
            // banner section is not cleared on a network failure.
            error {
                it?.printStackTrace()
            }
            // A null bean or null items still gives the view an empty list, and a failed response
            // clears the section the same way, so the view never receives null.
            responseGet { success, bean: BannerListResponseBean?, msg ->
                if (success) {
                    weakViewGet?.showBannerList(bean?.items ?: arrayListOf())
                } else {
                    weakViewGet?.showBannerList(arrayListOf())
                }
            }
        }.run {
            // The handlers were set inside apply, so they are already attached when the call is
            // created and enqueued in this block.
            val call = HttpClient.instance().createCall(this)
            val simpleCall = SimpleCall<BannerListResponseBean>(BannerListResponseBean::class.java, call, false)
            // The callback is built from this same Request and registered before enqueue.
            success(httpGetCallback(this))
            HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())
            enqueue(simpleCall)
        }
    }

    override fun getTakePhotoList() {
        Request<GetTakePhotoListResponseBean>().apply {
            method = HttpMethod.GET
            url="v1/filming/list"
            body = GetTakePhotoListRequestBean().apply {
                // Only pageSize is set to 2; every other request field keeps the bean's default.
                pageSize = 2
            }
            error {
                it?.printStackTrace()
            }
            // A success with no items and a failed response both pass an empty list, so the
            // take-photo section is never given null.
            responseGet { success, bean: GetTakePhotoListResponseBean?, msg ->
                if (success) {
                    weakViewGet?.updateTakePhotoData(bean?.items ?: arrayListOf())
                } else {
                    weakViewGet?.updateTakePhotoData(arrayListOf())
                }
            }
        }.run {
            val call = HttpClient.instance().createCall(this)
            val simpleCall = SimpleCall<GetTakePhotoListResponseBean>(GetTakePhotoListResponseBean::class.java, call, false)
            success(httpGetCallback(this))
            HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())
            enqueue(simpleCall)
        }
    }

    override fun get12345List() {
        Request<GetA12345ListResponseBean>().apply {
            method = HttpMethod.GET
            url="v1/appeal/list"
            body = GetA12345ListRequestBean().apply {
                // Same two-item page as the take-photo list.
                pageSize = 2
            }
            error {
                it?.printStackTrace()
            }
            // Uses the same mapping as the other lists: a null bean, null items or a failure all
            // become an empty list.
            responseGet { success, bean: GetA12345ListResponseBean?, msg ->
                if (success) {
                    weakViewGet?.update12345Data(bean?.items ?: arrayListOf())
                } else {
                    weakViewGet?.update12345Data(arrayListOf())
                }
            }
        }.run {
            val call = HttpClient.instance().createCall(this)
            val simpleCall = SimpleCall<GetA12345ListResponseBean>(GetA12345ListResponseBean::class.java, call, false)
            success(httpGetCallback(this))
            HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())
            enqueue(simpleCall)
        }
    }

    override fun getGsInfoList() {
        Request<GsInformationListResponse>().apply {
            method = HttpMethod.GET
            url="v1/News/list"
            body = GsInformationListRequest()
            // This is the only error handler in this class that also tells the view to hide its
            // loading indicator.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, bean: GsInformationListResponse?, msg ->
                if (success) {
                    weakViewGet?.updateGsInfoData(bean?.items ?: arrayListOf())
                } else {
                    weakViewGet?.updateGsInfoData(arrayListOf())
                }
            }
        }.run {
            val call = HttpClient.instance().createCall(this)
            val simpleCall = SimpleCall<GsInformationListResponse>(GsInformationListResponse::class.java, call, false)
            success(httpGetCallback(this))
            HttpClient.instance().okHttpClient.cookieJar().loadForRequest(HttpClient.instance().retrofit.baseUrl())
            enqueue(simpleCall)
        }
    }

    /**
     * Does nothing, so no list loads on start; each section loads only when its get method is
     * called.
     */
    override fun start() {
    }
}
