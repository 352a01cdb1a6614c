/*
 * Fetches the two read lists for the copy screen from one endpoint and hands each result to its
 * own view callback. Each fetch shows a loading dialog, sends the request bean as the body of a
 * GET, and hides the dialog on both the error path and the response path. Every view call goes
 * through the nullable holder from weakSaveGet, so it is skipped when that holder yields null.
 * start only builds a local sample response.
 */
package com.gs.zhizhigs.oa.file.copy

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.OACopyMarkRequestBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.OAMarkListResponseBean

class OACopyPresenter(view: OACopyContract.ParentView) : OACopyContract.Presenter {

    private val weakViewGet = view.weakSaveGet()

    override fun start() {
        initDefaultData()
    }

    override fun getMarkedList(request: OACopyMarkRequestBean) {
        // userId -1 is what the activity sends when there is no current user. The method then
        // returns before the loading dialog is shown, so there is nothing to hide.
        if (request.userId == -1) {
            return
        }
        weakViewGet?.showLoading("列表加载中")
        httpGet<OAMarkListResponseBean> {
            method = HttpMethod.GET
            url = "v1/processinstance/wfReadList"
            body = request
            // On a transport failure the exception is only logged and the dialog closed; the
            // view's error page is not shown on this path.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, bean, _ ->
                if (isSuccess) {
                    weakViewGet?.notifyUpdateList(bean?.items)
                } else {
                    weakViewGet?.showErrorPage()
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    /**
     * Holds the response built by initDefaultData, which start triggers.
     */
    private var default_markCopy: OAMarkListResponseBean? = null

    /**
     * Works like getMarkedList, except the result goes to notifyEdMarkUpdateList. The two lists
     * are told apart only by the wfType in the request.
     */
    override fun getEdMarkList(request: OACopyMarkRequestBean) {
        if (request.userId == -1) {
            return
        }
        weakViewGet?.showLoading("列表加载中")
        httpGet<OAMarkListResponseBean> {
            method = HttpMethod.GET
            url = "v1/processinstance/wfReadList"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, bean, _ ->
                if (isSuccess) {
                    weakViewGet?.notifyEdMarkUpdateList(bean?.items)
                } else {
                    weakViewGet?.showErrorPage()
                }
                weakViewGet?.hideLoading()
            }
        }

    }

    // Placeholder sample entries
    private fun initDefaultData() {
        // The new response is assigned to default_markCopy before its four entries are filled.
        // Each entry sets only the title, content and creation time.
        OAMarkListResponseBean().also { default_markCopy = it }.apply {
            items = mutableListOf(
                    OAMarkBean().apply {
                        processInstanceTitle = "XXXXX"
                        processInstanceContent = "xxxxxxxxxxxxx"
                        createTime = "2019-03-23"
                    }
                    , OAMarkBean().apply {
                processInstanceTitle = "XXXXX"
                processInstanceContent = "xxxxxxxxxxxxx"
                createTime = "2019-03-23"
            }
                    , OAMarkBean().apply {
                processInstanceTitle = "XXXXX"
                processInstanceContent = "xxxxxxxxxxxxx"
                createTime = "2019-03-23"
            }
                    , OAMarkBean().apply {
                processInstanceTitle = "XXXXX"
                processInstanceContent = "xxxxxxxxxxxxx"
                createTime = "2019-03-23"
            })
        }
    }
}
