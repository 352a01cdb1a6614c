/*
 * Loads the marked-process list and reports back through the ParentView obtained via weakSaveGet,
 * skipping each callback when that reference is null. getMarkedList shows a loading message and
 * sends the request to v1/processinstance/list through httpGet. It then either hands the items to
 * the view or shows the error page. The loading message is hidden on success, failure and error
 * alike.
 */
package com.gs.zhizhigs.oa.file.start

import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.oa.OAMarkBean
import com.gs.zhizhigs.beans.oa.OAMarkListResponseBean
import com.gs.zhizhigs.beans.oa.OAStartRequestBean

/**
 *
 * describe : OA 文件列表展示实现类
 *
 */
class OAStartPresenter ( view : OAStartContract.ParentView) : OAStartContract.Presenter {


    private  val  weakViewGet : OAStartContract.ParentView? = view.weakSaveGet()


    override fun start() {
         initDefaultData()
    }

    override fun getMarkedList(request: OAStartRequestBean) {

        // -1 is what OAStartActivity sets when there is no current user, so no loading message or
        // request follows.
        if(request.createUserId == -1) return;

        weakViewGet?.showLoading("列表加载中")

        httpGet<OAMarkListResponseBean> {
            url = "v1/processinstance/list"
            body = request;
            error{
                it?.printStackTrace();
                weakViewGet?.hideLoading();
            }
            responseGet{ isSuccess, responseData, errorMessage ->
                // 请求结果回调
                if(isSuccess){
                    weakViewGet?.notifyUpdateList(responseData?.items);
                }else{
                    weakViewGet?.showErrorPage();
                }
                weakViewGet?.hideLoading();
            }
        }


    }


    private var default_markStart : OAMarkListResponseBean? = null

    /**
     * Fills default_markStart with four placeholder items carrying fixed text.
     */
    private fun initDefaultData(){
        val data = OAMarkListResponseBean()
        val list: MutableList<OAMarkBean> = arrayOf(OAMarkBean(),OAMarkBean(),OAMarkBean(),OAMarkBean()).toMutableList()
        list.forEach({
            it.processInstanceTitle="XXXXX"
            it.processInstanceContent="xxxxxxxxxxxxx"
            it.createTime="2019-03-23"
        })
        data.items=list
        default_markStart = data
    }
}
