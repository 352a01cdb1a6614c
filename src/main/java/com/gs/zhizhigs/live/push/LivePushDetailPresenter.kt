/*
 * Posts an edited push record to the server and passes the reply to the view. A loading dialog is
 * shown while the request is in progress.
 */
package com.gs.zhizhigs.live.push

import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.LivePusherEditRequestBean
import com.gs.zhizhigs.beans.home.LivePusherEditResponseBean

class LivePushDetailPresenter(mView: LivePushDetailContract.ParentView) :
    LivePushDetailContract.Presenter {

    /**
     * Taken once at construction; every call through it uses ?., so view updates are skipped when
     * it is null.
     */
    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {
    }

    override fun uploadPushUrl(request: LivePusherEditRequestBean, flag: Int) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<LivePusherEditResponseBean> {
            url = "v1/apparitorUser/editapparitorUser"
            body = request
            // In the error callback only the loading dialog is hidden; neither uploadPushUrlResult
            // nor errorDialog is called.
            error { e: Throwable? ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // A success flag with a null bean is treated as failure and reported through
            // errorDialog.
            responseGet { success, bean, msg ->
                if (success && bean != null) {
                    weakViewGet?.uploadPushUrlResult(bean,flag)
                } else {
                    weakViewGet?.errorDialog(msg)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
