/*
 * Posts the pass request to the v1/processinstance/pass endpoint and maps the reply onto view
 * callbacks. Loading is shown before the post and hidden in both the response and error callbacks.
 * The view is reached through weakSaveGet with safe calls, so callbacks are skipped when it yields
 * null.
 */
package com.gs.zhizhigs.oa.file.advise

import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.AdviseSubmitRequestBean
import com.gs.zhizhigs.beans.oa.AdviseSubmitResponseBean

class OAAdviseSubmitPresenter(view: OAAdviseSubmitContract.ParentView): OAAdviseSubmitContract.Presenter {

    private val weakViewGet = view.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    override fun adviseSubmit(request: AdviseSubmitRequestBean) {
        weakViewGet?.showLoading("数据提交中...")
        httpPost<AdviseSubmitResponseBean> {
            url = "v1/processinstance/pass"
            body = request
            responseGet { success, response, error ->
                if (success) {
                    // A null response counts as false, which makes the view show its failure
                    // dialog.
                    weakViewGet?.adviseSubmitSuccess(response?.isSuccess ?: false)
                } else {
                    // A null error message is passed on as an empty string.
                    weakViewGet?.errorDialog(error ?: "")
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
