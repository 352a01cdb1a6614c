/*
 * Loads the list with an HTTP GET to v1/Prevention/list and reports the outcome to the view,
 * showing a loading indicator for the duration of the request. Every view call goes through
 * weakViewGet with ?., so it is skipped when that value is null.
 */
package com.gs.zhizhigs.fangxun

import cn.selvivan.khttp.HttpMethod
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.fangxun.FangXunInfoRequestBean
import com.gs.zhizhigs.beans.fangxun.FangXunInfoResponseBean

class FangXunPresenter(mView: FangXunContract.ParentView) : FangXunContract.Presenter {

    private val weakViewGet = mView.weakSaveGet()

    /**
     * Its only step, initDefaultData, has an empty body.
     */
    override fun start() {
        initDefaultData()
    }

    private fun initDefaultData() {

    }

    override fun getFangXunInfoList(request: FangXunInfoRequestBean) {
        weakViewGet?.showLoading("\u9632\u6c5b\u6570\u636e\u52a0\u8f7d\u4e2d...")
        httpGet<FangXunInfoResponseBean> {
            method = HttpMethod.GET
            url = "v1/Prevention/list"
            body = request
            // On a request error the stack trace is printed and only the loading indicator is
            // hidden; no dialog is shown.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }

            // Success passes the response items, possibly null, to the view; failure shows an
            // error dialog. Loading is hidden in both cases.
            responseGet { isSuccess, data, _ ->
                if (isSuccess) {
                    weakViewGet?.showFangXunInfoList(data?.items)
                } else {
                    weakViewGet?.showErrorDialog("\u672a\u83b7\u53d6\u5230\u9632\u6c5b\u4fe1\u606f\u5217\u8868")
                }
                weakViewGet?.hideLoading()
            }
        }

    }


}
