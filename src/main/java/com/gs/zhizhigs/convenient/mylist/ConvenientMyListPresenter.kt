/*
 * Fetches the user's collection list from the server and passes the result to the view. A loading
 * indicator is shown first. On success the items go to updateDataList, and an unsuccessful
 * response shows an error dialog. In both of those cases the indicator is then hidden.
 */
package com.gs.zhizhigs.convenient.mylist

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.GetMyCollectionConRequestBean
import com.gs.zhizhigs.beans.home.GetMyCollectionConResponseBean

class ConvenientMyListPresenter(mView: ConvenientMyListContract.ParentView) :
    ConvenientMyListContract.Presenter {

    /**
     * Every view call below goes through this nullable value with ?., so each call is skipped when
     * it is null.
     */
    private val weakViewGet: ConvenientMyListContract.ParentView? = mView.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {

    }

    override fun getConvenientMyList(request: GetMyCollectionConRequestBean) {
        weakViewGet?.showLoading("数据加载中...")

        httpGet<GetMyCollectionConResponseBean> {
            method = HttpMethod.GET
            url = "v1/mycollection/list"
            body = request
            // A transport error only prints the stack trace and hides the indicator; the user sees
            // no dialog on this path.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, response, msg ->
                if (success) {
                    weakViewGet?.updateDataList(response?.items)
                }else{
                    weakViewGet?.showErrorDialog("未获取到收藏列表")
                }
                weakViewGet?.hideLoading()
            }
        }
    }

}
