/*
 * Fetches the news list over HTTP for a ParentView held in weakViewGet, and reports loading state,
 * data or an error back to it; each view call is skipped when weakViewGet is null.
 */
package com.gs.zhizhigs.home.gsinfo

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.GsInformationListRequest
import com.gs.zhizhigs.beans.home.GsInformationListResponse

class GsInformationPresenter constructor(mView: GsInformationContract.ParentView) : GsInformationContract.Presenter {

    private val weakViewGet: GsInformationContract.ParentView? = mView.weakSaveGet()

    override fun start() {
        initDefaultData()
    }

    /**
     * Shows loading, then sends the request to v1/News/list. A successful response passes its
     * items to updateDataList and an unsuccessful one shows a server error message. The response
     * path and the error callback both end with hideLoading.
     */
    override fun getGsInforList(request: GsInformationListRequest) {
        weakViewGet?.showLoading("数据加载中...")

        httpGet<GsInformationListResponse> {
            url =  "v1/News/list"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet {
                    isSuccess, response, errm ->
                if (isSuccess) {
                    weakViewGet?.updateDataList(response?.items)
                } else {
                    weakViewGet?.showErrorDialog("服务器异常")
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    private fun initDefaultData() {
    }
}
