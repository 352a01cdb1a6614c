/*
 * Backs the screen for adding a 12345 complaint: it uploads chosen photos, deletes uploaded ones
 * and submits the complaint, showing a loading indicator before each request and hiding it on both
 * error and response. Uploaded file entries are appended to userInfo.addA12345Bean, a cached image
 * list shared by all three operations. Deletion removes matching entries from that list, and a
 * successful submission replaces it with an empty bean.
 */
package com.gs.zhizhigs.a12345.add

import com.gs.zhizhigs.base.base.gSon
import com.gs.zhizhigs.base.common.Constant
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.FileUtils
import com.gs.zhizhigs.base.util.ext.getFileName
import com.gs.zhizhigs.base.util.ext.log
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.base.util.fileupdown.FileUpDownUtils
import com.gs.zhizhigs.beans.a12345.A12345ImageBean
import com.gs.zhizhigs.beans.a12345.Add12345RequestBean
import com.gs.zhizhigs.beans.a12345.Add12345ResponseBean
import com.gs.zhizhigs.beans.oa.FileDeleteRequestBean
import com.gs.zhizhigs.beans.oa.FileDeleteResponseBean
import com.gs.zhizhigs.beans.oa.FileUploadResponseBean
import com.gs.zhizhigs.data.userInfo

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class A12345AddPresenter(mView: A12345AddContract.ParentView) : A12345AddContract.Presenter{

    /**
     * Nullable view reference; every view call below uses ?. so it is skipped when this yields
     * null.
     */
    internal val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }
    /**
     * 上传图片
     */
    override fun uploadImageList(imageList: MutableList<String>) {
        weakViewGet?.showLoading("照片上传中...")
        // Sends every path in one request to the file endpoint under Constant.ip_url.
        FileUpDownUtils.uploadFile("${Constant.ip_url}v1/file", imageList, object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                log("imageUpload fail")
                e.printStackTrace()
                weakViewGet?.hideLoading()
            }
            override fun onResponse(call: Call, response: Response) {
                // Only a parsed body with code 0 counts as success; a null body or non-zero code
                // just hides loading without telling the view.
                val responseBodyObj = FileUpDownUtils.getResponseBodyObj(response)
                if (responseBodyObj != null) {
                    if (responseBodyObj.optInt("code") == 0) {

                        var resultJson = responseBodyObj.optJSONObject("result")
                        if(resultJson == null)
                            // A missing result becomes an empty object so parsing still yields a
                            // bean; its null files list is then replaced by an empty list below.
                            resultJson = JSONObject()

                        log("***upload image success response resultJson:${resultJson}**")
                        val response = gSon.fromJson<FileUploadResponseBean>(resultJson.toString(), FileUploadResponseBean::class.java)

                        var addA12345Bean = userInfo.addA12345Bean
                        if (addA12345Bean == null)
                            addA12345Bean = A12345ImageBean()

                        // Appends rather than replaces, so repeated uploads accumulate: uploading
                        // two images and then three leaves five entries.
                        addA12345Bean.imageList.addAll(response.files ?: arrayListOf())

                        // Written back because a new bean may have been created above when none
                        // was cached.
                        userInfo.addA12345Bean = addA12345Bean
                        weakViewGet?.addImageData(response.files ?: arrayListOf())
                    }
                }
                weakViewGet?.hideLoading()
            }
        })
    }

    /**
     * 删除图片
     */
    override fun deleteImage(imageUrl: String) {
        weakViewGet?.showLoading("正在删除图片")

        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"

            val requestBody = FileDeleteRequestBean()
            // The server identifies the file by directory part and file name, both split from the
            // same URL.
            requestBody.subpath = FileUtils.cutLastSegmentOfPath(imageUrl)
            requestBody.filename = imageUrl.getFileName()
            body = requestBody
            error { error ->
                error?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            // The cache changes only when the call succeeds and the body reports isSuccess;
            // otherwise the list is left as it was.
            responseGet { success, response, errMsg ->
                if (success && response?.isSuccess == true) {
                    //从缓存的bean删除该图片
                    val addA12345Bean = userInfo.addA12345Bean
                    if (addA12345Bean != null) {
                        val iterator = addA12345Bean.imageList.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // Compares whole strings and removes every equal entry, duplicates
                            // included; removing through the iterator avoids modifying the list
                            // while looping over it.
                            if (next == imageUrl)
                                iterator.remove()
                        }
                        userInfo.addA12345Bean = addA12345Bean
                    }
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    /**
     * 新增12345投诉
     */
    override fun addA12345(request: Add12345RequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<Add12345ResponseBean> {
            url = "v1/appeal"
            body = request
            error { error ->
                error?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { success, response, errMsg ->
                if (success) {
                    // Clears cached images so the next complaint starts with an empty list.
                    userInfo.addA12345Bean = A12345ImageBean()
                    weakViewGet?.addA12345Result()
                } else {
                    weakViewGet?.errorDialog(errMsg)
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    private fun initDefaultData() {

    }

}
