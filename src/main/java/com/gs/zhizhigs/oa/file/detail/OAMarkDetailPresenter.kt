/*
 * Each of the four operations follows the same path: it shows a loading message, sends one HTTP
 * request built in a DSL block, and routes the reply to the view. Both the responseGet and error
 * branches end with hideLoading, so the spinner is closed whatever the outcome. Transport errors
 * are only logged. Only the submit calls show a dialog when the server reports failure. All view
 * access goes through one nullable value, so the updates are dropped when it is null.
 */
package com.gs.zhizhigs.oa.file.detail

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.AdviseSubmitRequestBean
import com.gs.zhizhigs.beans.oa.AdviseSubmitResponseBean
import com.gs.zhizhigs.beans.oa.GetMarkRequestBean
import com.gs.zhizhigs.beans.oa.GetMarkResponseBean
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.ProcessListRequestBean
import com.gs.zhizhigs.beans.oa.ProcessListResponseBean
import com.gs.zhizhigs.beans.oa.ReadeSubmitRequestBean
import com.gs.zhizhigs.beans.oa.ReadeSubmitResponseBean

class OAMarkDetailPresenter(view: OAMarkDetailContract.ParentView) : OAMarkDetailContract.Presenter {

    override fun start() {
    }

    /**
     * Every callback reaches the view through this value with ?., so a null here skips every UI
     * call for the rest of the request, including hideLoading.
     */
    private val weakViewGet = view.weakSaveGet()

    override fun getProcessList(request : ProcessListRequestBean){
        weakViewGet?.showLoading("数据加载中...")
        httpGet<ProcessListResponseBean> {
            method = HttpMethod.GET
            url = "v1/processinstance/wfprocessinidlist"
            body = request
            // When isSuccess is false the list is left as it was and only the loading indicator
            // closes. items may be null and is passed on unchanged.
            responseGet { isSuccess: Boolean, response: ProcessListResponseBean?, msg: String? ->
                if (isSuccess){
                    weakViewGet?.updateProcessList(response?.items)
                    // Runs after updateProcessList, so the view is notified only once the new list
                    // is in place.
                    weakViewGet?.processNotify()
                }
                weakViewGet?.hideLoading()
            }
            // Exceptions reach only the stack trace, and the user sees no message.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }


    override fun readeSubmit(request: ReadeSubmitRequestBean) {
        weakViewGet?.showLoading("数据提交中...")
        httpPost<ReadeSubmitResponseBean> {
            method = HttpMethod.POST
            url = "v1/processinstance/readpass"
            body = request
            responseGet { isSuccess: Boolean, response: ReadeSubmitResponseBean?, msg: String? ->
                if (isSuccess){
                    weakViewGet?.readSubmitSuccess()
                } else {
                    // A null message becomes an empty string, so the dialog still opens with blank
                    // text.
                    weakViewGet?.showErrorDialog(msg?:"")
                }
                weakViewGet?.hideLoading()
            }

            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }

    override  fun updateMarkBean(id: Int){
        weakViewGet?.showLoading("数据刷新中...")
        httpGet<GetMarkResponseBean> {
            url = "v1/processinstance/get"

            method = HttpMethod.GET

            // The id travels as the body of a GET request, wrapped in GetMarkRequestBean.
            body = GetMarkRequestBean(id)

            responseGet { isSuccess, response, msg ->
                if (isSuccess) {
                    // A null response skips refreshPage, but hideLoading below still runs.
                    response?.apply {
                        val bean = OAMarkBean()
                        // The explicit this is needed because the parameter id is in scope and
                        // would shadow the response's id. Without it the bean would get the
                        // requested id instead of the returned one.
                        bean.id = this.id
                        bean.createUserId = createUserId
                        bean.createUserName = createUserName
                        bean.departmentID = departmentID
                        bean.departmentName = departmentName
                        bean.enabledMark = enabledMark
                        bean.isFinished = isFinished
                        bean.processInstanceTitle = processInstanceTitle
                        bean.processInstanceContent = processInstanceContent
                        bean.createTime = createTime
                        bean.processInstanceImg = processInstanceImg
                        bean.processInstanceFile = processInstanceFile
                        weakViewGet?.refreshPage(bean)
                    }
                }
                weakViewGet?.hideLoading()
            }

            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }

        }
    }

    override fun adviseSubmit(request: AdviseSubmitRequestBean) {
        weakViewGet?.showLoading("数据提交中...")
        httpPost<AdviseSubmitResponseBean> {
            method = HttpMethod.POST
            url = "v1/processinstance/pass"
            body = request
            responseGet { isSuccess, response, msg ->
                if (isSuccess) {
                    // Transport success with no body still reports false. For example,
                    // isSuccess=true with response=null calls adviseSubmitSuccess(false).
                    weakViewGet?.adviseSubmitSuccess(response?.isSuccess ?: false)
                } else {
                    weakViewGet?.showErrorDialog(msg?:"")
                }
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }




    private fun initDefaultData() {

    }

}
