/*
 * Fetches finished items over HTTP and passes the rows or an error back to the view. It reaches
 * the view through weakSaveGet and calls it null-safely. Each request shows loading first and
 * hides it when the request ends, whether it succeeds or fails.
 */
package com.gs.zhizhigs.effsupervision.end

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperGetListResponseBean

class EffSuperEndPresenter(mView : EffSuperEndContract.ParentView) : EffSuperEndContract.Presenter {
    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    override fun getEndEffSuperList(type : Int, request : EffSuperGetListRequestBean) {
        weakViewGet?.showLoading("数据加载中...")
        httpGet<EffSuperGetListResponseBean> {
            // For example, type 1 or any other non-zero value selects the "my" endpoint.
            url = if (type == 0) "v1/EffSuperBean/getAllSuccessEffSuperBean"
                  else "v1/EffSuperBean/getMySuccessEffSuperBean"
            body = request
            // A transport error shows the same message as a refusal; both stop the spinner through
            // updateDataList(null), which keeps the rows.
            error {
                it?.printStackTrace()
                weakViewGet?.showErrorDialog("未获取到列表")
                weakViewGet?.updateDataList(null)
                weakViewGet?.hideLoading()
            }
            responseGet { isOk, data : EffSuperGetListResponseBean?, message : String? ->
                if (isOk)
                    // A success with null data or null items passes null, so the current rows stay
                    // on screen.
                    weakViewGet?.updateDataList(data?.items)
                else {
                    weakViewGet?.showErrorDialog("未获取到列表")
                    weakViewGet?.updateDataList(null)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

}
