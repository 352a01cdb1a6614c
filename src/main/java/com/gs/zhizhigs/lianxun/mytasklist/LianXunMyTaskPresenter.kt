/*
 * Fetches task lists for the view from v1/Patrol/list, one call per list, and the request's Status
 * decides which list comes back. Each call shows a loading dialog, then on a response either
 * forwards the items or shows the error page. A transport error only hides the dialog.
 */
package com.gs.zhizhigs.lianxun.mytasklist

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.lianxun.LianXunMyTaskListRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunMyTaskListResponseBean

class LianXunMyTaskPresenter(mView:LianXunMyTaskContract.ParentView) :LianXunMyTaskContract.Presenter{

    /**
     * Every view call below goes through ?., so it is skipped whenever weakViewGet is null.
     */
    private val weakViewGet = mView.weakSaveGet()

    private fun initDefaultData(){

    }


    override fun start() {

    }

    override fun getStartList(request: LianXunMyTaskListRequestBean) {
        weakViewGet?.showLoading("列表加载中")

        // A transport error leaves the start list as it was and shows no error page.
        httpGet<LianXunMyTaskListResponseBean> {
            url = "v1/Patrol/list"
            body = request
            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // When isSuccess is false, the error page is shown and the current list is left
            // unchanged. The loading dialog is hidden on both paths.
            responseGet{ isSuccess, responseBean, msg ->
                if(isSuccess){
                    weakViewGet?.notifyStartUpdateList(responseBean?.items)
                }else{
                    weakViewGet?.showErrorPage()
                }
                weakViewGet?.hideLoading()
            }
        }

    }

    override fun getEndList(request: LianXunMyTaskListRequestBean) {
        weakViewGet?.showLoading("列表加载中")

        httpGet<LianXunMyTaskListResponseBean> {
            url = "v1/Patrol/list"
            body = request
            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet{ isSuccess, responseBean, msg ->
                if(isSuccess){
                    // responseBean?.items may be null; notifyEndUpdateList turns that into an
                    // empty list.
                    weakViewGet?.notifyEndUpdateList(responseBean?.items)
                }else{
                    weakViewGet?.showErrorPage()
                }
                weakViewGet?.hideLoading()
            }
        }

    }





}
