/*
 * Requests the stored points of one patrol track, given by a patrol id and a points type, and
 * hands them to the view as map coordinates to draw in the caller's colour. The view is kept only
 * in weakViewGet, set once in init, and every call into it goes through ?. so a missing view is
 * skipped. getPolyLine shows a loading message first and hides it in both the error and the
 * response callback.
 */
package com.gs.zhizhigs.lianxun.detail.all

import com.baidu.mapapi.model.LatLng
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.lianxun.GetPolyLineRequestBean
import com.gs.zhizhigs.beans.lianxun.GetPolyLineResponseBean

class LianXunAllDetailPresenter(mView: LianXunAllDetailContract.ParentView) : LianXunAllDetailContract.Presenter {

    override fun start() {
    }

    private val weakViewGet: LianXunAllDetailContract.ParentView?

    init {
        this.weakViewGet = mView.weakSaveGet()
    }

    private fun initDefaultData() {
    }


    override fun getPolyLine(id: Int, type: Int, lineColor: Int) {
        weakViewGet?.showLoading("正在获取巡逻路径")
        httpGet<GetPolyLineResponseBean> {
            url = "v1/Patrol/getPolyLinePointsList"
            val bean = GetPolyLineRequestBean()
            bean.patrolId = id
            bean.polyLinePointsType = type
            body = bean
            // A transport error draws no line for this track and says so. Each track is requested
            // once per screen, so no earlier line of its own is left standing.
            error {
                it?.printStackTrace()
                weakViewGet?.showErrorDialog("未获取到巡逻路径")
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, bean: GetPolyLineResponseBean?, errorMsg ->
                if (isSuccess) {
                    // Example: items with ids 3, 1, 2 are added as 1, 2, 3, and an item with an
                    // empty lon is dropped, leaving a shorter line.
                    val list = ArrayList<LatLng>()
                    // points are drawn in id order; blank coordinates are skipped
                    bean?.items?.sortedBy { it.id }?.forEach {
                        val lat = it.lat
                        val lon = it.lon
                        if (!lat.isNullOrBlank() && !lon.isNullOrBlank()) {
                            list.add(LatLng(lat.toDouble(), lon.toDouble()))
                        }
                    }
                    weakViewGet?.showPolyLine(list, lineColor)
                } else {
                    // A server-reported failure still calls showPolyLine, with an empty list, and
                    // shows no error dialog.
                    weakViewGet?.showPolyLine(ArrayList(), lineColor)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
