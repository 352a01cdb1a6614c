/*
 * Drives a flood-prevention detail screen: it loads one record and its photo list, uploads photo
 * files, and submits photo and location data, passing each result to a view. Each method starts a
 * request through the httpGet/httpPost builders or FileUpDownUtils, and its callbacks call back
 * into the view. All view calls go through one nullable field set at construction. Most methods
 * show a loading message before the request and hide it in both the error and response paths.
 * getImageList shows no message, but it still hides loading on error.
 */
package com.gs.zhizhigs.fangxun.detail

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.beans.fangxun.GetFXImageOrLocRequestBean
import com.gs.zhizhigs.beans.fangxun.GetFXImageOrLocResponseBean
import com.gs.zhizhigs.beans.fangxun.GetFXInfoByIdRequestBean
import com.gs.zhizhigs.beans.fangxun.GetFXInfoByIdResponseBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunImageRequestBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunImageResponseBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunLocRequestBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunLocResponseBean
import com.gs.zhizhigs.beans.oa.FileUploadResponseBean

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class FangXunDetailPresenter(mView: FangXunDetailContract.ParentView) :
    FangXunDetailContract.Presenter {

    /**
     * Every callback reaches the view only through this nullable field. Each call uses ?., so it
     * is skipped when the field is null.
     */
    private val weakViewGet: FangXunDetailContract.ParentView? = mView.weakSaveGet()

    /**
     * Empty, so nothing loads until a get or submit method is called.
     */
    override fun start() {

    }

    override fun getInfoById(id: Int) {
        weakViewGet?.showLoading("防汛数据加载中...")

        httpGet<GetFXInfoByIdResponseBean> {
            url = "v1/Prevention/get"

            val requestBody = GetFXInfoByIdRequestBean()
            requestBody.id = id

            body = requestBody
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // A failed call and a successful call with a null bean show the same dialog.
            // hideLoading runs after either branch.
            responseGet { success, bean, msg ->
                if (success) {
                    if (bean == null) {
                        weakViewGet?.showErrorDialog("未获取到防汛信息列表")
                    } else {
                        weakViewGet?.showDetailInfo(bean)
                    }
                } else {
                    weakViewGet?.showErrorDialog("未获取到防汛信息列表")
                }

                weakViewGet?.hideLoading()
            }
        }
    }

    override fun getImageList(id: Int) {
        httpGet<GetFXImageOrLocResponseBean> {
            url = "v1/PreventionLocation/list"

            val requestBody = GetFXImageOrLocRequestBean()
            requestBody.preventionId = id
            // The request carries only the record id and a fixed imgOrLast of 0.
            requestBody.imgOrLast = 0

            body = requestBody
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, bean, msg ->
                if (success) {
                    // A null bean or null items becomes an empty list, so on success the view
                    // always gets a non-null list. This path never hides loading.
                    weakViewGet?.showImageList(bean?.items ?: ArrayList())
                } else {
                    weakViewGet?.showErrorDialog("未获取到防汛信息列表")
                }
            }
        }
    }

    override fun imageUpload(imageList: List<String>) {
        weakViewGet?.showLoading("照片上传中...")

        // Sends every path in imageList in a single upload to ip_url plus "v1/file". The result
        // arrives on the OkHttp Callback, not through the builder's responseGet.
        FileUpDownUtils.uploadFile(
            Constant.ip_url + "v1/file",
            imageList,
            object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    log("imageUpload fail")
                    e.printStackTrace()

                    weakViewGet?.hideLoading()
                }

                override fun onResponse(call: Call, response: Response) {
                    val responseBodyObj = FileUpDownUtils.getResponseBodyObj(response)
                    if (responseBodyObj != null) {
                        // Only a code of 0 is parsed. A null body or any other code skips
                        // uploadResult, and the method only hides loading.
                        if (responseBodyObj.optInt("code") == 0) {
                            // A missing "result" object becomes an empty JSONObject. Gson then
                            // parses "{}", so the bean keeps its default fields instead of causing
                            // a failure.
                            val resultJson = responseBodyObj.optJSONObject("result") ?: JSONObject()

                            log("***upload image success response resultJson:$resultJson**")

                            // 解析照片实体类
                            val uploadBean: FileUploadResponseBean =
                                gSon.fromJson(resultJson.toString(), FileUploadResponseBean::class.java)

                            weakViewGet?.uploadResult(uploadBean.files)
                        }
                    }

                    weakViewGet?.hideLoading()
                }
            })
    }

    override fun submitImage(request: SubmitFangXunImageRequestBean) {
        weakViewGet?.showLoading("数据更新中...")

        httpPost<SubmitFangXunImageResponseBean> {
            url = "v1/PreventionLocation"

            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, bean, msg ->
                if (success) {
                    // Passes the bean on as received, which may be null.
                    weakViewGet?.updateImageList(bean)
                } else {
                    weakViewGet?.showErrorDialog("图片上传失败")
                }

                weakViewGet?.hideLoading()
            }
        }
    }

    override fun submitLocationList(request: SubmitFangXunLocRequestBean) {
        weakViewGet?.showLoading("定位上传中...")
        httpPost<SubmitFangXunLocResponseBean> {
            url = "v1/PreventionLocationList"

            body = request
            responseGet { success, bean, msg ->
                if (success) {
                    // A null bean counts as failure, so the view gets true only when the server
                    // sets isSuccess.
                    weakViewGet?.locSubmitSuccess(bean?.isSuccess ?: false)
                } else {
                    weakViewGet?.locSubmitSuccess(false)
                }

                weakViewGet?.hideLoading()
            }

            // On a transport error locSubmitSuccess is not called, and the method only hides
            // loading.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
        }
    }
}
