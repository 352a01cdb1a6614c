package com.gs.zhizhigs.takephoto

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.takephoto.GetTakePhotoListRequestBean
import com.gs.zhizhigs.beans.takephoto.GetTakePhotoListResponseBean

class TakePhotoPresenter(mView: TakePhotoContract.ParentView) : TakePhotoContract.Presenter {

    /**
     * 定义一个弱引用对象
     */
    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    override fun getTakePhotoList(request: GetTakePhotoListRequestBean) {
        // Loading is shown here and hidden on both the error and the response path.
        weakViewGet?.showLoading("随手拍数据加载中...")
        httpGet<GetTakePhotoListResponseBean> {
            url = "v1/filming/list"
            body = request
            // On a request error the spinner stops (a null list keeps the rows) and loading is
            // hidden; no message is shown.
            error { e ->
                e?.printStackTrace()
                weakViewGet?.updateDataList(null)
                weakViewGet?.hideLoading()
            }
            // flag false shows an error dialog and stops the spinner. On success the items are
            // passed on even when null.
            responseGet { flag, response, msg ->
                if (flag) {
                    weakViewGet?.updateDataList(response?.items)
                } else {
                    weakViewGet?.showErrorDialog("未获取到随手拍列表")
                    weakViewGet?.updateDataList(null)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
