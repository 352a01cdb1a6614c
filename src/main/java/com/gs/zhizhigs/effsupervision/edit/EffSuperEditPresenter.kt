/*
 * Presenter for the edit screen that uploads image and file lists, deletes uploaded items and
 * submits the edited record, reporting each result to the view. The view comes from weakSaveGet
 * and may be null, so every call on it uses ?. and is skipped when absent. Each operation calls
 * showLoading first and hideLoading on every exit path, both failure and response. Uploads send a
 * multipart request and parse the JSON reply, where code 0 means success. Deletes and submits go
 * through httpPost, splitting success into transport-level and bean-level checks.
 */
package com.gs.zhizhigs.effsupervision.edit

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.FileUtils
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.beans.effsupervision.EffSuperEditRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperEditResponseBean
import com.gs.zhizhigs.beans.oa.FileDeleteRequestBean
import com.gs.zhizhigs.beans.oa.FileDeleteResponseBean
import com.gs.zhizhigs.beans.oa.FileUploadResponseBean

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class EffSuperEditPresenter(view: EffSuperEditContract.ParentView) : EffSuperEditContract.Presenter {

    private val weakViewGet = view.weakSaveGet()

    private fun initDefaultData() {}

    override fun start() {}

    //上传图片列表
    override fun uploadRemarkImageList(imageList: List<String>) {
        weakViewGet?.showLoading("照片上传中...")
        val url = Constant.ip_url + "v1/file"
        FileUpDownUtils.uploadFile(url, imageList, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                log("imageUpload fail")
                e.printStackTrace()
                // Failure only hides the loading indicator, so the view receives no error message.
                weakViewGet?.hideLoading()
            }

            override fun onResponse(call: Call, response: Response) {
                var bean: FileUploadResponseBean?
                run {
                    val json = FileUpDownUtils.getResponseBodyObj(response)
                    // optInt returns 0 when "code" is missing, so a body without a code is also
                    // treated as success.
                    if (json != null && json.optInt("code") == 0) {
                        var resultJson: JSONObject? = json.optJSONObject("result")
                        // A missing "result" becomes an empty object, so gSon still builds a bean,
                        // and a null files list falls back to an empty list below.
                        if (resultJson == null) {
                            resultJson = JSONObject()
                        }
                        log("***upload image success response resultJson:$resultJson**")
                        bean = gSon.fromJson(
                            resultJson.toString(),
                            FileUploadResponseBean::class.java
                        )
                        // The view is notified even when no files came back, unlike
                        // uploadRemarkFile, which skips empty results.
                        weakViewGet?.addRemarkImageData(bean?.files ?: ArrayList())
                    }
                }
                // Runs whether or not the code was 0, so a non-zero code just ends loading
                // silently.
                weakViewGet?.hideLoading()
            }
        })
    }

    override fun deleteRemarkImage(imageUrl: String) {
        weakViewGet?.showLoading("正在删除图片")
        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            body = FileDeleteRequestBean().apply {
                // The server locates the file by its directory part and file name, both derived
                // from the same URL.
                subpath = FileUtils.cutLastSegmentOfPath(imageUrl)
                filename = imageUrl.getFileName()
            }
            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess: Boolean, bean: FileDeleteResponseBean?, error: String? ->
                if (isSuccess && bean?.isSuccess == true) {
                    weakViewGet?.deleteCacheImage(imageUrl)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun uploadRemarkFile(fileList: ArrayList<String>) {
        weakViewGet?.showLoading("文件上传中...")
        val url = Constant.ip_url + "v1/file"
        FileUpDownUtils.uploadFile(url, fileList, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                log("imageUpload fail")
                e.printStackTrace()
                weakViewGet?.hideLoading()
            }

            override fun onResponse(call: Call, response: Response) {
                var bean: FileUploadResponseBean?
                run {
                    val json = FileUpDownUtils.getResponseBodyObj(response)
                    if (json != null && json.optInt("code") == 0) {
                        var resultJson: JSONObject? = json.optJSONObject("result")
                        if (resultJson == null) {
                            resultJson = JSONObject()
                        }
                        log("***upload image success response resultJson:$resultJson**")
                        bean = gSon.fromJson(
                            resultJson.toString(),
                            FileUploadResponseBean::class.java
                        )
                        val files = bean?.files
                        // An empty or missing files list does not reach the view, so
                        // addRemarkFileData never receives an empty list.
                        if(files != null && files.isNotEmpty()){
                            weakViewGet?.addRemarkFileData(files)
                        }
                    }
                }
                weakViewGet?.hideLoading()
            }
        })
    }

    override fun deleteRemarkFile(fileUrl: String) {
        weakViewGet?.showLoading("正在删除文件")
        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            body = FileDeleteRequestBean().apply {
                subpath = FileUtils.cutLastSegmentOfPath(fileUrl)
                filename = fileUrl.getFileName()
            }
            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, bean, error ->
                if (isSuccess && bean?.isSuccess == true) {
                    // As with images, the local entry is removed only after both success checks
                    // pass.
                    weakViewGet?.deleteCacheFile(fileUrl)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun submitRemark(request: EffSuperEditRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<EffSuperEditResponseBean> {
            url = "v1/EffSuperBean/edit"
            body = request
            // An exception only ends loading; unlike a failed response, it shows no dialog.
            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess: Boolean, bean: EffSuperEditResponseBean?, error: String? ->
                if (isSuccess) {
                    // The bean may be null even on success, so submitRemarkResult has to handle
                    // null.
                    weakViewGet?.submitRemarkResult(bean)
                } else {
                    // The error string from responseGet is passed as is and may be null.
                    weakViewGet?.errorDialog(error)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
