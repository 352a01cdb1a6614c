/*
 * Backs the detail screen's collection actions: it checks whether an item is already collected,
 * adds it, or removes it, each with one HTTP request. Every method shows a loading message on the
 * view first. It hides that message in both the error and the response callback, so each request
 * gets one show and one hide. Results reach the view only through the ParentView result callbacks.
 */
package com.gs.zhizhigs.convenient.detail

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.CreateMyCollectionRequestBean
import com.gs.zhizhigs.beans.home.CreateMyCollectionResponseBean
import com.gs.zhizhigs.beans.home.DeleteMyCollectionRequestBean
import com.gs.zhizhigs.beans.home.DeleteMyCollectionResponseBean
import com.gs.zhizhigs.beans.home.IsMyCollectionConRequestBean
import com.gs.zhizhigs.beans.home.IsMyCollectionConResponseBean

class ConvenientDetailPresenter(mView: ConvenientDetailContract.ParentView) :
    ConvenientDetailContract.Presenter {

    /**
     * Every view call below goes through ?. on this value, so the call is skipped whenever the
     * value is null.
     */
    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    /**
     * Sends the request as a GET. The view gets the response bean only when the call succeeds and
     * the bean has a non-null id. A failed call or a missing id reports null, and a transport
     * error reports nothing at all.
     */
    override fun isMyCollectionCon(request: IsMyCollectionConRequestBean) {
        weakViewGet?.showLoading("数据加载中...")
        httpGet<IsMyCollectionConResponseBean> {
            url = "v1/mycollection/getUserEasyServiceIdByMyCollection"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isOk: Boolean, isMyCollectionConResponseBean: IsMyCollectionConResponseBean?, msg: String? ->
                if (isOk && isMyCollectionConResponseBean?.id != null) {
                    weakViewGet?.isMyCollectionConResult(isMyCollectionConResponseBean)
                } else {
                    weakViewGet?.isMyCollectionConResult(null)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    /**
     * A non-ok response delivers no result and only hides the loading message. On success the bean
     * is passed on even if it is null.
     */
    override fun createMyCollection(request: CreateMyCollectionRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<CreateMyCollectionResponseBean> {
            url = "v1/mycollection"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isOk: Boolean, createMyCollectionResponseBean: CreateMyCollectionResponseBean?, msg: String? ->
                if (isOk) {
                    weakViewGet?.createMyCollectionResult(createMyCollectionResponseBean)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun deleteMyCollection(request: DeleteMyCollectionRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<DeleteMyCollectionResponseBean> {
            url = "v1/mycollection/delete"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isOk: Boolean, deleteMyCollectionResponseBean: DeleteMyCollectionResponseBean?, msg: String? ->
                if (isOk) {
                    // A null response bean counts as failure, because isSuccess falls back to
                    // false.
                    weakViewGet?.deleteMyCollectionResult(deleteMyCollectionResponseBean?.isSuccess ?: false)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
