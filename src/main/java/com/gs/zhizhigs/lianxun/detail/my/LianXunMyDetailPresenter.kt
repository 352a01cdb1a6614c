/*
 * Posts either a recorded track or an edited patrol task and reports the outcome to the view held
 * in weakViewGet, set once in init. Each request shows a loading message first and hides it in
 * both the response and the error callback. The error callback only prints the stack trace and
 * tells the view nothing else.
 */
package com.gs.zhizhigs.lianxun.detail.my

import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.lianxun.LianXunTaskBean
import com.gs.zhizhigs.beans.lianxun.SubmitPolyLineRequestBean
import com.gs.zhizhigs.beans.lianxun.SubmitPolyLineResponseBean
import com.gs.zhizhigs.beans.lianxun.SubmitTaskEditResponseBean

class LianXunMyDetailPresenter(mView: LianXunMyDetailContract.ParentView) : LianXunMyDetailContract.Presenter {

    override fun start() {
    }

    private val weakViewGet: LianXunMyDetailContract.ParentView?

    init {
        this.weakViewGet = mView.weakSaveGet()
    }

    private fun initDefaultData() {
    }

    /**
     * 提交轨迹
     */
    override fun polyLineSubmit(request: SubmitPolyLineRequestBean, isSubmitTask: Boolean?) {
        weakViewGet?.showLoading("线路轨迹上传中...")
        httpPost<SubmitPolyLineResponseBean> {
            url = "v1/PostPolyLinePointsList"
            body = request
            responseGet { isSuccess, bean: SubmitPolyLineResponseBean?, errorMsg ->
                if (isSuccess) {
                    // Success needs both the call and the body's isSuccess; a null body or a null
                    // isSubmitTask counts as false.
                    weakViewGet?.polyLineSubmitSuccess(bean?.isSuccess ?: false, isSubmitTask ?: false)
                } else {
                    // On failure isSubmitTask is reported as false, whatever the caller passed.
                    weakViewGet?.polyLineSubmitSuccess(false, false)
                }
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun taskEditSubmit(request: LianXunTaskBean?) {
        // A null task returns before showLoading, so no hideLoading is owed.
        if (request == null) return
        weakViewGet?.showLoading("任务提交中...")
        httpPost<SubmitTaskEditResponseBean> {
            url = "v1/Patrol/edit"
            body = request
            responseGet { isSuccess, bean: SubmitTaskEditResponseBean?, errorMsg ->
                if (isSuccess) {
                    weakViewGet?.taskEditSubmitSuccess()
                } else {
                    // Falls back to a fixed message when the server sends no errorMsg.
                    weakViewGet?.showErrorDialog(errorMsg ?: "任务提交失败")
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
