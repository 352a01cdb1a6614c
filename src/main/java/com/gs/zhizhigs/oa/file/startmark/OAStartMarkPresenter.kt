/*
 * Manages a draft of the OA start-mark form: uploads and deletes images and files, adds and
 * removes auditors, and submits the finished request. Every change goes into the shared draft
 * `userInfo.oaStartMarkBean`, which is created on demand and assigned back after each change. The
 * view is reached through a weak reference, and network callbacks report back to it when they
 * finish. A successful submit replaces the draft with a new empty bean, so the next form starts
 * clean.
 */
package com.gs.zhizhigs.oa.file.startmark

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.FileUtils
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.beans.oa.FileDeleteRequestBean
import com.gs.zhizhigs.beans.oa.FileDeleteResponseBean
import com.gs.zhizhigs.beans.oa.FileUploadResponseBean
import com.gs.zhizhigs.beans.oa.OAStartMarkListBean
import com.gs.zhizhigs.beans.oa.SubmitAuditorBean
import com.gs.zhizhigs.beans.oa.SubmitMarkRequestBean
import com.gs.zhizhigs.beans.oa.SubmitMarkResponseBean
import com.gs.zhizhigs.data.userInfo

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class OAStartMarkPresenter(view: OAStartMarkContract.ParentView) : OAStartMarkContract.Presenter {

    /**
     * Every later call uses `?.` on this reference. Once the view is gone, UI callbacks are
     * silently skipped, but the draft in `userInfo` is still updated.
     */
    private val weakViewGet = view.weakSaveGet()

    private fun initDefaultData() {}

    override fun start() {}
    /**
     * 上传图片列表
     */
    override fun uploadImageList(imageList: List<String>) {
        weakViewGet?.showLoading("照片上传中...")
        // The upload is asynchronous and the loading indicator stays up until one of the two
        // callbacks hides it. Both the success and failure paths must keep their `hideLoading`
        // call.
        FileUpDownUtils.uploadFile(Constant.ip_url
                + "v1/file",
                imageList,
                object : Callback {
                    @Throws(IOException::class)
                    override fun onResponse(call: Call,
                                            response: Response) {
                        val responseBody = FileUpDownUtils.getResponseBodyObj(response)
                        // Only a parsed body whose `code` is 0 counts as success. Any other code
                        // leaves the draft untouched, but loading is still hidden below.
                        if (responseBody != null && responseBody.optInt("code") == 0) {
                            val result = responseBody.optJSONObject("result") ?: JSONObject()
                            log("***upload image success response resultJson:$result**")
                            val bean = gSon.fromJson(result.toString(), FileUploadResponseBean::class.java)
                            // The draft is created here if none exists. It is then assigned back,
                            // so `userInfo` holds this same instance even on the first upload.
                            val draft = userInfo.oaStartMarkBean ?: OAStartMarkListBean()
                            // A null `files` becomes an empty list. In that case nothing is added,
                            // yet `addImageData` is still called with the empty list, unlike
                            // `uploadFile`, which skips both steps.
                            draft.imageList.addAll(bean.files ?: arrayListOf())
                            userInfo.oaStartMarkBean = draft
                            weakViewGet?.addImageData(bean.files ?: arrayListOf())
                        }
                        weakViewGet?.hideLoading()
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        log("imageUpload fail")
                        e.printStackTrace()
                        weakViewGet?.hideLoading()
                    }
                }
        )
    }

    override fun deleteImage(imageUrl: String) {
        weakViewGet?.showLoading("正在删除图片")
        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            val requestBody = FileDeleteRequestBean()
            // The server request carries two values derived from the same URL, one from
            // `cutLastSegmentOfPath` and one from `getFileName`. These must stay consistent with
            // how uploaded URLs are formed.
            requestBody.subpath = FileUtils.cutLastSegmentOfPath(imageUrl)
            requestBody.filename = imageUrl.getFileName()
            body = requestBody
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // The draft entry is removed only when both the transport and the response body report
            // success. Every entry equal to the URL is removed, not just the first. The view gets
            // no removal callback here, only `hideLoading`.
            responseGet { isSuccess, res, _ ->
                if (isSuccess && res?.isSuccess == true) {
                    userInfo.oaStartMarkBean?.let {
                        val iterator = it.imageList.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next() == imageUrl) {
                                iterator.remove()
                            }
                        }
                        userInfo.oaStartMarkBean = it
                    }
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    /**
     * 上传文件列表
     */
    override fun uploadFile(fileList: ArrayList<String>) {
        weakViewGet?.showLoading("文件上传中...")
        FileUpDownUtils.uploadFile(
                Constant.ip_url + "v1/file",
                fileList,
                object : Callback {
                    @Throws(IOException::class)
                    override fun onResponse(call: Call,
                                            response: Response
                    ) {
                        val responseBody = FileUpDownUtils.getResponseBodyObj(response)
                        if (responseBody != null && responseBody.optInt("code") == 0) {
                            val result = responseBody.optJSONObject("result") ?: JSONObject()
                            log("***upload image success response resultJson:$result**")
                            val bean = gSon.fromJson(result.toString(), FileUploadResponseBean::class.java)
                            // Unlike image upload, the draft and the view are touched only when
                            // the server returned at least one file. An empty or null list changes
                            // nothing.
                            bean.files?.let {
                                if (it.size > 0) {
                                    val draft = userInfo.oaStartMarkBean ?: OAStartMarkListBean()
                                    draft.fileList.addAll(it)
                                    userInfo.oaStartMarkBean = draft
                                    weakViewGet?.addFileData(it)
                                }
                            }
                        }
                        weakViewGet?.hideLoading()
                    }

                    override
                    fun onFailure(call: Call, e: IOException) {
                        log("imageUpload fail")
                        e.printStackTrace()
                        weakViewGet?.hideLoading()
                    }
                }
        )
    }

    override fun deleteFile(fileUrl: String) {
        weakViewGet?.showLoading("正在删除文件")
        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            val requestBody = FileDeleteRequestBean()
            requestBody.subpath = FileUtils.cutLastSegmentOfPath(fileUrl)
            requestBody.filename = fileUrl.getFileName()
            body = requestBody
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, res, _ ->
                if (isSuccess && res?.isSuccess == true) {
                    // This is the same removal logic as for images but applied to `fileList`.
                    // Nothing happens when no draft exists yet.
                    userInfo.oaStartMarkBean?.let {
                        val iterator = it.fileList.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next() == fileUrl) {
                                iterator.remove()
                            }
                        }
                        userInfo.oaStartMarkBean = it
                    }
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    /**
     * Auditors are stored locally with no network call. Duplicates are not checked, so adding the
     * same person twice stores them twice.
     */
    override fun uploadPeople(people: ArrayList<SubmitAuditorBean>) {
        val draft = userInfo.oaStartMarkBean ?: OAStartMarkListBean()
        draft.auditorList.addAll(people)
        userInfo.oaStartMarkBean = draft
        weakViewGet?.addPeopleData(people)
    }

    override fun deletePeople(people: SubmitAuditorBean) {
        userInfo.oaStartMarkBean?.let {
            val iterator = it.auditorList.iterator()
            while (iterator.hasNext()) {
                // Matching is by `auditorUserId`, so every entry with that id is dropped. If there
                // is no draft this is a no-op, and the view is not notified.
                if (iterator.next().auditorUserId == people.auditorUserId) {
                    iterator.remove()
                }
            }
            userInfo.oaStartMarkBean = it
        }
    }

    override fun submitMark(request: SubmitMarkRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<SubmitMarkResponseBean> {
            url = "v1/processinstance/create"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // When `isSuccess` is true but the body reports failure, `submitResult(false)` is sent
            // and the draft is kept so the user can retry. The draft is reset only when both are
            // true.
            responseGet { isSuccess, response, message ->
                if (isSuccess) {
                    val success = response?.isSuccess ?: false
                    if (success) {
                        // Assigning a fresh bean discards the images, files and auditors gathered
                        // so far.
                        userInfo.oaStartMarkBean = OAStartMarkListBean()
                    }
                    weakViewGet?.submitResult(success)
                } else {
                    // When isSuccess is false, the view gets errorDialog with message instead of submitResult.
                    weakViewGet?.errorDialog(message)
                }
                // This runs after either branch, so the loading shown at submit start is always
                // closed once a response arrives. On a request error, only the `error` block above
                // hides it.
                weakViewGet?.hideLoading()
            }
        }
    }

}
