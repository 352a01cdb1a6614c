/*
 * Fetches the two task lists for the screen and routes each answer to the view. Both requests go
 * to the same endpoint with the caller's bean as the body, and only the view callback differs.
 * Each call shows the loading dialog before sending and hides it after a response or an exception.
 */
package com.gs.zhizhigs.lianxun.tasklist

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.lianxun.LianXunTaskListRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskListResponseBean

class LianXunTaskPresenter(mView: LianXunTaskContract.ParentView): LianXunTaskContract.Presenter {

    /**
     * Nullable handle on the view. Every call on it uses ?., so nothing is delivered while it is
     * null.
     */
    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    override fun getStartList(requestBean: LianXunTaskListRequestBean) {
        weakViewGet?.showLoading("列表加载中")
        httpGet<LianXunTaskListResponseBean> {
            url = "v1/Patrol/list"
            body = requestBean
            // On an exception the loading dialog is hidden, but no error page is shown.
            error { exception ->
                exception?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, responseBean, msg ->
                if (isSuccess)
                    // items may be null here, and the view drops null or empty lists.
                    weakViewGet?.notifyStartUpdateList(responseBean?.items)
                else
                    weakViewGet?.showErrorPage()
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun getEndList(requestBean: LianXunTaskListRequestBean) {
        weakViewGet?.showLoading("列表加载中")
        httpGet<LianXunTaskListResponseBean> {
            url = "v1/Patrol/list"
            body = requestBean
            error { exception ->
                exception?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, responseBean, msg ->
                if (isSuccess)
                    weakViewGet?.notifyEndUpdateList(responseBean?.items)
                else
                    weakViewGet?.showErrorPage()
                weakViewGet?.hideLoading()
            }
        }
    }
}
