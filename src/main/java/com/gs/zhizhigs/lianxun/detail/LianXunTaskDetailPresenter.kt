/*
 * Fetches a patrol path from the "v1/Patrol/getPolyLinePointsList" endpoint and hands it to the
 * view as a list of Baidu map points with the caller's line colour. A loading message is shown
 * before the request starts. The view only gets points whose latitude and longitude are both
 * present, ordered by item id.
 */
package com.gs.zhizhigs.lianxun.detail

import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.lianxun.GetPolyLineRequestBean
import com.gs.zhizhigs.beans.lianxun.GetPolyLineResponseBean

class LianXunTaskDetailPresenter(mView: LianXunTaskDetailContract.ParentView) :
    LianXunTaskDetailContract.Presenter {

    /**
     * The view is kept through weakSaveGet, and every use below goes through a safe call, so when
     * this yields null the loading, dialog and polyline calls are simply skipped.
     */
    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    override fun getPolyLine(id: Int, type: Int, lineColor: Int) {
        weakViewGet?.showLoading("正在获取巡逻路径")
        httpGet<GetPolyLineResponseBean> {
            url = "v1/Patrol/getPolyLinePointsList"
            body = GetPolyLineRequestBean().apply {
                patrolId = id
                polyLinePointsType = type
            }
            error { it?.printStackTrace();weakViewGet?.hideLoading();weakViewGet?.showErrorDialog("巡逻路径获取失败") }
            responseGet { success, t, msg ->
                if (success) {
                    val latLngs = arrayListOf<LatLng>()
                    // Sorting by id sets the drawing order of the polyline, so items with ids 3,
                    // 1, 2 become points 1, 2, 3. A null response or null item list leaves latLngs
                    // empty, and showPolyLine is still called with that empty list.
                    t?.items?.sortedBy { it.id }?.let { list ->
                        list.forEach {
                            if (!it.lat.isNullOrBlank() && !it.lon.isNullOrBlank()) {
                                latLngs.add(LatLng(it.lat!!.toDouble(), it.lon!!.toDouble()))
                            }
                        }
                    }
                    weakViewGet?.showPolyLine(latLngs, lineColor)
                } else {
                    weakViewGet?.showErrorDialog(msg ?: "巡逻路径获取失败")
                }
                // Runs after both success and failure; the error callback hides the loading state
                // separately and shows the failure.
                weakViewGet?.hideLoading()
            }
        }
    }

    private fun initDefaultData() {

    }

}
