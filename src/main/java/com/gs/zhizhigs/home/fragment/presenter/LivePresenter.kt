/*
 * Fetches the live list with one GET request. It shows a loading message first and hides it when
 * either an error or a response arrives. The run block creates the call, registers httpGetCallback
 * and enqueues it after the handlers are set. start only delegates to initDefaultData.
 */
package com.gs.zhizhigs.home.fragment.presenter

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.LiveRequestBean
import com.gs.zhizhigs.beans.home.LiveResponseBean
import com.gs.zhizhigs.home.HomeContract

class LivePresenter(mView: HomeContract.LiveView) : HomeContract.LivePresenter {
   private val weakViewGet: HomeContract.LiveView? = mView.weakSaveGet()

   override fun start() {
      initDefaultData()
   }

   override fun getLiveList() {
      // The message reads "loading data...". Both the error handler and the response handler hide
      // it again, so each show is paired with one hide.
      weakViewGet?.showLoading("数据加载中...")
      Request<LiveResponseBean>().apply {
         method = HttpMethod.GET
         url="v1/apparitor/list"
         body = LiveRequestBean()
         error {
            it?.printStackTrace()
            weakViewGet?.hideLoading()
         }
         responseGet { success, bean: LiveResponseBean?, msg ->
            run {
               if (success) {
                  // On success the items are passed through unchanged and may be null; only a
                  // failed response is replaced by an empty list.
                  weakViewGet?.updateDataList(bean?.items)
               } else {
                  weakViewGet?.updateDataList(arrayListOf())
               }
               // Runs after either branch, so the indicator is hidden whether the response
               // succeeded or not.
               weakViewGet?.hideLoading()
            }
         }
      }.run {
         val call = HttpClient.instance().createCall(this)
         val simpleCall = SimpleCall<LiveResponseBean>(LiveResponseBean::class.java, call, false)
         success(httpGetCallback(this))
         HttpClient.instance().okHttpClient.cookieJar()
            .loadForRequest(HttpClient.instance().retrofit.baseUrl())
         enqueue(simpleCall)
      }
   }

   private fun initDefaultData() {

   }
}
