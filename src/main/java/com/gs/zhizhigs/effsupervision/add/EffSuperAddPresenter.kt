/*
 * Runs the network side of a form that adds an efficiency-supervision record: it uploads and
 * deletes images and attachment files, loads a user list for a picker dialog, and submits the
 * finished record. The draft is kept in the shared userInfo.effSuperBean cache, where successful
 * uploads append entries, successful deletes remove them, and a successful submit replaces it with
 * an empty bean. Each operation shows a loading message first, and each of its response and error
 * paths hides it again.
 */
package com.gs.zhizhigs.effsupervision.add

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.FileUtils
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.beans.effsupervision.EffSuperAddCacheBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperAddRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperAddResponseBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserResponseBean
import com.gs.zhizhigs.beans.oa.FileDeleteRequestBean
import com.gs.zhizhigs.beans.oa.FileDeleteResponseBean
import com.gs.zhizhigs.beans.oa.FileUploadResponseBean
import com.gs.zhizhigs.data.userInfo

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class EffSuperAddPresenter(view: EffSuperAddContract.ParentView) : EffSuperAddContract.Presenter {

    /**
     * Nullable view handle, so every UI call below uses a safe call and does nothing when it is
     * null.
     */
    private val weakViewGet =view.weakSaveGet()

    override fun start() {
    }

    override fun uploadImageList(imageList: List<String>) {
       weakViewGet?.showLoading("照片上传中...")
        val url = Constant.ip_url + "v1/file"
        FileUpDownUtils.uploadFile(url, imageList, object : Callback {
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val obj = FileUpDownUtils.getResponseBodyObj(response)
                // Only a parsed body with code 0 counts as success; any other outcome caches
                // nothing but still falls through to hideLoading.
                if (obj != null && obj.optInt("code") == 0) {
                    var resultJson = obj.optJSONObject("result")
                    // A missing result object is parsed as empty JSON, so Gson yields a bean whose
                    // files may be null, which the ?: arrayListOf() fallbacks below absorb.
                    if (resultJson == null) {
                        resultJson = JSONObject()
                    }
                    log("***upload image success response resultJson:${resultJson.toString()}**")
                    val fileUploadBean =
                        gSon.fromJson(resultJson.toString(), FileUploadResponseBean::class.java)
                    // Creates the draft if none exists yet, appends the uploaded entries, and
                    // writes it back to userInfo so the entries persist across calls.
                    val cacheBean = userInfo.effSuperBean ?: EffSuperAddCacheBean()
                    cacheBean.imageList.addAll(fileUploadBean.files ?: arrayListOf())
                    userInfo.effSuperBean = cacheBean
                    // Unlike uploadFile, this passes the list to the view even when it is empty.
                    weakViewGet?.addImageData(fileUploadBean.files ?: arrayListOf())
                }
                weakViewGet?.hideLoading()
            }

            override fun onFailure(call: Call, e: IOException) {
                log("imageUpload fail")
                e.printStackTrace()
               weakViewGet?.hideLoading()
            }
        })
    }

    override fun deleteImage(imageUrl: String) {
        weakViewGet?.showLoading("正在删除图片")

        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            val deleteBody = FileDeleteRequestBean()
            // The delete request names the file by two parts taken from the same URL: the path
            // with its last segment cut off, and the file name.
            deleteBody.subpath = FileUtils.cutLastSegmentOfPath(imageUrl)
            deleteBody.filename = imageUrl.getFileName()
            body = deleteBody

            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // The cache changes only when both the HTTP call succeeds and the response bean
            // reports success; otherwise the image stays in the draft.
            responseGet { success, fileBean, message ->
                if (success && fileBean?.isSuccess == true) {
                    // Drop the deleted image from the cached draft
                    userInfo.effSuperBean?.apply {
                        // Removing through the iterator allows removal while looping, and every
                        // entry equal to the URL is dropped, duplicates included.
                        val iterator = this.imageList.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next == imageUrl) {
                                iterator.remove()
                            }
                        }
                        // The edited bean is assigned back through the same userInfo property that
                        // the upload path writes.
                        userInfo.effSuperBean = this
                    }
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun uploadFile(fileList: ArrayList<String>) {
        weakViewGet?.showLoading("文件上传中...")

        val url = Constant.ip_url + "v1/file"
        FileUpDownUtils.uploadFile(url, fileList, object : Callback {
            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val obj = FileUpDownUtils.getResponseBodyObj(response)
                if (obj != null && obj.optInt("code") == 0) {
                    var resultJson = obj.optJSONObject("result")
                    if (resultJson == null) {
                        resultJson = JSONObject()
                    }
                    log("***upload image success response resultJson:${resultJson.toString()}**")
                    val fileUploadBean =
                        gSon.fromJson(resultJson.toString(), FileUploadResponseBean::class.java)
                    val files = fileUploadBean.files
                    // Empty or missing file lists are skipped entirely, so neither the cache nor
                    // the view is touched.
                    if (files != null && files.size > 0) {
                        val cacheBean = userInfo.effSuperBean ?: EffSuperAddCacheBean()
                        cacheBean.fileList.addAll(files)
                        userInfo.effSuperBean = cacheBean
                        weakViewGet?.addFileData(files)
                    }
                }
                weakViewGet?.hideLoading()
            }

            override fun onFailure(call: Call, e: IOException) {
                log("imageUpload fail")
                e.printStackTrace()
                weakViewGet?.hideLoading()
            }
        })
    }

    override fun deleteFile(fileUrl: String) {
        weakViewGet?.showLoading("正在删除文件")

        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            val deleteBody = FileDeleteRequestBean()
            // Same subpath and filename split as deleteImage, here applied to an attachment URL.
            deleteBody.subpath = FileUtils.cutLastSegmentOfPath(fileUrl)
            deleteBody.filename = fileUrl.getFileName()
            body = deleteBody

            error { e ->
                e?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet(block = { success, fileBean, message ->
                if (success && fileBean?.isSuccess == true) {
                    // Drop the deleted file from the cached draft
                    userInfo.effSuperBean?.apply {
                        // Mirrors deleteImage but works on fileList; every matching entry is
                        // removed through the iterator.
                        val iterator = this.fileList.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next == fileUrl) {
                                iterator.remove()
                            }
                        }
                        userInfo.effSuperBean = this
                    }
                }
                weakViewGet?.hideLoading()
            })
        }
    }

    override fun getImpUserList(request: EffSuperImpUserRequestBean) {
        weakViewGet?.showLoading("正在加载")
        httpGet<EffSuperImpUserResponseBean> {
            // The request bean is passed as the body of a GET; how httpGet encodes it is decided
            // by that helper.
            this.url = "v1/userinfo/GetUserWherelist"
            this.body = request
            responseGet { success, data, message ->
                if (success) {
                    // A successful call opens the dialog even when data or its items are null, and
                    // passes the null through.
                    weakViewGet?.openImpUserListDialog(data?.items)
                } else {
                    // A non-success response shows its message in an error dialog instead of the
                    // picker.
                    weakViewGet?.errorDialog(message)
                }
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
                // On a transport error, loading is hidden first and then the exception message is
                // shown, which may be null.
                weakViewGet?.errorDialog(it?.message)
            }
        }
    }

    override fun submitMark(request: EffSuperAddRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<EffSuperAddResponseBean> {
            this.url = "v1/EffSuperBean"
            this.body = request
            // Submit errors only hide loading; the cached draft is left as it was, so the user can
            // retry.
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, data, message ->
                if (success) {
                    // A null response body counts as failure, so result is true only when the
                    // server explicitly reports success.
                    val result = data?.isSuccess ?: false
                    if (result) {
                        // After a successful submit the draft is reset to a fresh empty cache
                        // bean, so the next form starts without the old images and files.
                        userInfo.effSuperBean = EffSuperAddCacheBean()
                    }
                    weakViewGet?.submitResult(result)
                } else {
                    // When the HTTP call itself fails, the view gets no submitResult, only the
                    // error dialog.
                    weakViewGet?.errorDialog(message)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    private fun initDefaultData() {

    }
}
