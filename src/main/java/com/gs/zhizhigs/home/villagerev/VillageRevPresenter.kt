/*
 * Fetches the VillageRev list over HTTP and pushes the result, an error message or the loading
 * state to the view. It reaches the view only through weakViewGet, whose calls are skipped when it
 * is null.
 */
package com.gs.zhizhigs.home.villagerev

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.home.VillageRevRequestBean
import com.gs.zhizhigs.beans.home.VillageRevResponseBean

class VillageRevPresenter(mView: VillageRevContract.ParentView): VillageRevContract.Presenter {

    private val weakViewGet = mView.weakSaveGet()



    override fun start() {
        initDefaultData()
    }


    private fun initDefaultData() {


    }


    override fun getVillageRevList() {
        weakViewGet?.showLoading("数据加载中...")

        httpGet<VillageRevResponseBean> {
                url = "v1/RuralRevitalization/list"
                body = VillageRevRequestBean()
                error {
                    it?.printStackTrace()
                    weakViewGet?.hideLoading()
                }
                responseGet { isSuccess, bean, msg ->
                    if (isSuccess) {
                        // items may be null, and the view then keeps its current rows.
                        weakViewGet?.updateDataList(bean?.items)
                    }else {
                        weakViewGet?.showErrorDialog("服务器异常")
                    }
                    // Loading is hidden in both the error and response callbacks, so the dialog
                    // opened at the start is closed either way.
                    weakViewGet?.hideLoading()
                }
        }

    }


}
