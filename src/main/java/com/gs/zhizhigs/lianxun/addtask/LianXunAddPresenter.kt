/*
 * Serves the add-task screen. Task types and task methods are built locally and handed straight to
 * the view. The patrol people list and the task submission go to the server through httpGet and
 * httpPost. Each network call shows a loading indicator first and hides it in both its response
 * and error callbacks. Every view call goes through weakViewGet with ?., so it is skipped whenever
 * that is null.
 */
package com.gs.zhizhigs.lianxun.addtask

import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.lianxun.LianXunAddSubmitRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunAddSubmitResponseBean
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleRequestBean
import com.gs.zhizhigs.beans.lianxun.LianXunPeopleResponseBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskMethodBean
import com.gs.zhizhigs.beans.lianxun.LianXunTaskTypeBean

class LianXunAddPresenter(mView: LianXunAddContract.ParentView) : LianXunAddContract.Presenter {

    private val weakViewGet = mView.weakSaveGet()

    /**
     * Nothing to start here; every load is triggered by an explicit call from the view.
     */
    override fun start() {
    }

    /**
     * Builds five fixed task types with ids 1 to 5 on each call, sends no request, and opens the
     * selection dialog synchronously.
     */
    override fun getTaskTypeList() {
        val list = arrayListOf<LianXunTaskTypeBean>()

        LianXunTaskTypeBean().let {
            it.id = 1
            it.taskTypeName = "两违巡查"
            list.add(it)}
        LianXunTaskTypeBean().let {
            it.id = 2
            it.taskTypeName = "道路巡查"
            list.add(it)}
        LianXunTaskTypeBean().let {
            it.id = 3
            it.taskTypeName = "河道巡查"
            list.add(it)}
        LianXunTaskTypeBean().let {
            it.id = 4
            it.taskTypeName = "环卫巡查"
            list.add(it)}
        LianXunTaskTypeBean().let {
            it.id = 5
            it.taskTypeName = "治安巡查"
            list.add(it)}

        weakViewGet?.openTaskTypeListDialog(list)
    }

    /**
     * Follows the same pattern as the task types, with two methods whose ids are 1 and 2.
     */
    override fun getTaskMethodList() {
        val list = arrayListOf<LianXunTaskMethodBean>()
        LianXunTaskMethodBean().let {
            it.id = 1
            it.taskMethodName = "全镇巡逻"
            list.add(it)
        }
        LianXunTaskMethodBean().let {
            it.id = 2
            it.taskMethodName = "定点巡逻"
            list.add(it)
        }
        weakViewGet?.openTaskMethodListDialog(list)
    }

    override fun getManagerPeopleList(request: LianXunPeopleRequestBean) {

        weakViewGet?.showLoading("正在加载")
        httpGet<LianXunPeopleResponseBean> {
            url = "v1/userinfo/GetUserWherelist"
            body = request
            // On success the items go to the dialog even when they are null. On failure the
            // server's message is shown, or a fixed fallback text when msg is null.
            responseGet { isSuccess: Boolean, responseBean: LianXunPeopleResponseBean?, msg: String? ->
                if (isSuccess) {
                    weakViewGet?.openPeopleListDialog(responseBean?.items)
                } else {
                    weakViewGet?.errorAlert(Error().apply { message = msg ?: "获取巡逻人员列表失败，请重新获取" })
                }

                // Runs after either branch, so a received response always clears the indicator.
                weakViewGet?.hideLoading()
            }
            // On a transport failure the exception is logged and loading is hidden, then an alert
            // shows its message or a fixed fallback.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
                weakViewGet?.errorAlert(Error().apply { message = it?.message ?: "连接服务器失败" })
            }
        }

    }

    override fun taskSubmit(request: LianXunAddSubmitRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<LianXunAddSubmitResponseBean> {
            url = "v1/Patrol"
            body = request
            // On a transport error only the loading indicator is hidden; neither errorAlert nor
            // submitResult is called.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess: Boolean, data: LianXunAddSubmitResponseBean?, msg: String? ->
                if (isSuccess) {
                    // A successful call with no body counts as not submitted, so submitResult
                    // receives false.
                    val result = data?.isSuccess ?: false
                    weakViewGet?.submitResult(result)
                } else {
                    weakViewGet?.errorAlert(Error().apply { message = msg ?: "数据提交失败" })
                }
               weakViewGet?.hideLoading()
            }
        }
    }

    private fun initDefaultData() {

    }


}
