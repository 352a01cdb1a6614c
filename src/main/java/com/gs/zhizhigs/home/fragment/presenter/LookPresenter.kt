/*
 * Loads the monitor group list for the look view with one GET request, and builds a fixed
 * three-group response in start. getLookList shows a loading message and then hides it on a
 * network error. On a response it first hands the items to the view, or null on failure, and then
 * hides the message. The default response is kept in defaultLookResponse, which is the only
 * mutable state here.
 */
package com.gs.zhizhigs.home.fragment.presenter

import cn.selvivan.khttp.HttpClient
import cn.selvivan.khttp.HttpMethod
import cn.selvivan.khttp.Request
import cn.selvivan.khttp.SimpleCall

import com.gs.zhizhigs.base.http.httpGetCallback
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.LookBean
import com.gs.zhizhigs.beans.home.LookGroupBean
import com.gs.zhizhigs.beans.home.LookRequestBean
import com.gs.zhizhigs.beans.home.LookResponseBean
import com.gs.zhizhigs.home.HomeContract

class LookPresenter(mView: HomeContract.LookView) : HomeContract.LookPresenter {
   /**
    * Null until start runs initDefaultData, which replaces it with a new three-group response on
    * every call.
    */
   private var defaultLookResponse: LookResponseBean? = null
   private val weakViewGet: HomeContract.LookView? = mView.weakSaveGet()

   override fun start() {
      initDefaultData()
   }

   override fun getLookList() {
      // The message reads "monitor list loading". Both the error handler and the response handler
      // hide it.
      weakViewGet?.showLoading("监控列表加载中")
      Request<LookResponseBean>().apply {
         method = HttpMethod.GET
         url="v1/LookGroupBean/getLookGroupBeanList"
         body = LookRequestBean()
         error {
            it?.printStackTrace()
            weakViewGet?.hideLoading()
         }

         responseGet { success, bean: LookResponseBean?, msg ->
            run {
               if (success) {
                  weakViewGet?.updateDataList(bean?.items)
               } else {
                  // A failed response passes null, not an empty list, so the view's updateDataList
                  // has to accept null. A success with null items reaches it the same way.
                  weakViewGet?.updateDataList(null)
               }
               weakViewGet?.hideLoading()
            }
         }
      }.run {
         val call = HttpClient.instance().createCall(this)
         val simpleCall = SimpleCall<LookResponseBean>(LookResponseBean::class.java, call, false)
         success(httpGetCallback(this))
         HttpClient.instance().okHttpClient.cookieJar()
            .loadForRequest(HttpClient.instance().retrofit.baseUrl())
         enqueue(simpleCall)
      }
   }


   /**
    * Builds groups with ids 1, 2 and 3 holding one, two and three monitors, six in total.
    */
   private fun initDefaultData() {
      // 默认指定 3 组，并把 3 组监控分别写入对应组
      defaultLookResponse = LookResponseBean().apply {
         val group1Id = 1
         val group2Id = 2
         val group3Id = 3

         // 第 1 组
         val g1 = LookGroupBean().apply {
            id = group1Id
            groupName = "竹秀村"
            // The coordinates are stored as decimal strings, not numbers.
            lon = "119.563175"
            lat = "25.446202"
            // A LookBean's id is its position inside its group (1, 2 or 3), so ids repeat across
            // groups. groupId ties the bean to its group, and monitorId, "1" through "6", is the
            // only field unique across all six.
            lookBeanList = arrayListOf(LookBean().apply {
               id = group1Id
               groupId = group1Id
               monitorId = "1"
               monitorName = "竹秀村监控01"
               monitorUrl = "ezopen://open.ys7.com/C42712951/1.live"
            }
            )
         }

         // 第 2 组
         val g2 = LookGroupBean().apply {
            id = group2Id
            groupName = "垄上村"
            lon = "119.579839"
            lat = "25.483015"
            lookBeanList = arrayListOf(LookBean().apply {
               // group1Id is reused here as a position index: this is the first monitor of group
               // 2, so it gets id 1 with groupId 2.
               id = group1Id
               groupId = group2Id
               monitorId = "2"
               monitorName = "垄上村监控01"
               monitorUrl = "ezopen://open.ys7.com/C42712951/1.live"
            }, LookBean().apply {
               id = group2Id
               groupId = group2Id
               monitorId = "3"
               monitorName = "垄上村监控02"
               monitorUrl = "ezopen://open.ys7.com/C42712951/1.live"
            }
            )
         }

         // 第 3 组
         val g3 = LookGroupBean().apply {
            id = group3Id
            groupName = "北垞村"
            lon = "119.61087"
            lat = "25.500853"
            lookBeanList = arrayListOf(LookBean().apply {
               id = group1Id
               groupId = group3Id
               monitorId = "4"
               monitorName = "北垞村监控01"
               monitorUrl = "ezopen://open.ys7.com/C42712951/1.live"
            }, LookBean().apply {
               // The second monitor of group 3 has id 2 and groupId 3, following the same position
               // rule.
               id = group2Id
               groupId = group3Id
               monitorId = "5"
               monitorName = "北垞村监控02"
               monitorUrl = "ezopen://open.ys7.com/C42712951/1.live"
            }, LookBean().apply {
               id = group3Id
               groupId = group3Id
               monitorId = "6"
               monitorName = "北垞村监控03"
               monitorUrl = "ezopen://open.ys7.com/C42712951/1.live"
            }
            )
         }

         // Groups are listed in id order, so items[0] is group 1 and items[2] is group 3.
         items = arrayListOf(g1, g2, g3)
      }
   }
}
