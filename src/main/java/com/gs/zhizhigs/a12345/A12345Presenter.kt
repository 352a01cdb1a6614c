/*
 * Loads the 12345 list with a GET to v1/appeal/list, sending the request bean as the body, and
 * reports back to the view. A successful response passes its items on. A failed response shows an
 * error dialog and passes null. A transport error passes null. Each of these paths hides the
 * loading dialog afterwards.
 */
package com.gs.zhizhigs.a12345

import cn.selvivan.khttp.HttpMethod
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.a12345.GetA12345ListRequestBean
import com.gs.zhizhigs.beans.a12345.GetA12345ListResponseBean

class A12345Presenter(mView: A12345Contract.ParentView) : A12345Contract.Presenter {

    /**
     * The view is only reached through this nullable value, so each view call is skipped when it
     * is null.
     */
    private val weakViewGet : A12345Contract.ParentView? = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    override fun get12345List(request: GetA12345ListRequestBean) {
        weakViewGet?.showLoading("12345数据加载中...")
        httpGet<GetA12345ListResponseBean> {
            method = HttpMethod.GET
            url = "v1/appeal/list"
            body = request
            // On failure the spinner stops (a null list keeps the rows) and the loading dialog is
            // hidden.
            error {
                it?.printStackTrace()
                weakViewGet?.updateDataList(null)
                weakViewGet?.hideLoading()
            }
            responseGet {
                success,data,remainder->
                if(success){
                    // Items may be null, which the view treats like an empty list.
                    weakViewGet?.updateDataList(data?.items)
                }else{
                    weakViewGet?.showErrorDialog("未获取到12345列表")
                    // Passing null stops the refresh spinner without clearing the rows already
                    // shown.
                    weakViewGet?.updateDataList(null)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
