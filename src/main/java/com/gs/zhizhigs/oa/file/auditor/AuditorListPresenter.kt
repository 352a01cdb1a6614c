/*
 * Loads auditors with a GET to v1/userinfo/GetUserWherelist, sending the request bean as the body.
 * On success the response items go to the view; on failure the view shows its error page. The
 * loading dialog opened before the request is hidden in every completion and error path.
 */
package com.gs.zhizhigs.oa.file.auditor

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.AuditorListRequestBean
import com.gs.zhizhigs.beans.oa.AuditorListResponseBean

class AuditorListPresenter(view: AuditorListContract.ParentView):
    AuditorListContract.Presenter {
    private val weakViewGet: AuditorListContract.ParentView? = view.weakSaveGet()

    override fun start() {

    }

    override fun getAuditorList(request: AuditorListRequestBean) {
        // -1 is the activity's default when no level was passed, so returning here shows no
        // loading dialog and makes no request.
        if (request.userLevel == -1) return
        weakViewGet?.showLoading("正在加载中")

        httpGet<AuditorListResponseBean> {
            method = HttpMethod.GET
            url = "v1/userinfo/GetUserWherelist"
            body = request
            responseGet { isSuccess, response, _ ->
                if (isSuccess) {
                    weakViewGet?.updateDataList(response?.items)
                }else {
                    weakViewGet?.showErrorPage()
                }
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }

}
