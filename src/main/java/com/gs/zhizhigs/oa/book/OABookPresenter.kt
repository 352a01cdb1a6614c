/*
 * Fetches the top-level department list over HTTP and reports the result to the view. The view
 * handle from weakSaveGet is nullable, so every callback is skipped when it is null.
 */
package com.gs.zhizhigs.oa.book

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.OABookParentRequestBean
import com.gs.zhizhigs.beans.oa.OABookParentResponseBean

class OABookPresenter(
        view: OABookContract.ParentView
) : OABookContract.Presenter {

    private val weakViewGet = view.weakSaveGet()

    override fun start() {

    }

    override fun getParentList(request: OABookParentRequestBean) {
        weakViewGet?.showLoading("正在加载中")
        httpGet<OABookParentResponseBean> {
            url = "v1/department/departmentIncludeUserNew"
            body = request
            // A failed response shows the error page, and a successful one passes its items, which
            // may be null, to the view. The loading dialog is hidden in both cases.
            responseGet { isOk, responseBody, _ ->
                if (!isOk) {
                    weakViewGet?.showErrorPage()
                } else {
                    weakViewGet?.updateParentDataList(responseBody?.items)
                }
                weakViewGet?.hideLoading()
            }
            // This path only hides the loading dialog and shows no error page.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }
}
