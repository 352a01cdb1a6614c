/*
 * Presenter for a photo request screen that uploads picked images, deletes uploaded ones and
 * submits the final request, reporting back to the view. Upload and delete keep
 * userInfo.addTakePhotoBean's imageList in step with the server: returned paths are appended after
 * an upload, and a path is removed after a confirmed delete. A successful submit replaces that
 * bean with an empty one. Each of the three calls shows a loading indicator first and hides it in
 * both its failure and response callbacks.
 */
package com.gs.zhizhigs.takephoto.add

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
import com.gs.zhizhigs.beans.takephoto.AddTakePhotoRequestBean
import com.gs.zhizhigs.beans.takephoto.AddTakePhotoResponseBean
import com.gs.zhizhigs.beans.takephoto.TakePhotoImageBean
import com.gs.zhizhigs.data.userInfo

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

/**
 * 拍照申请
 */
class TakePhotoAddPresenter(mView: TakePhotoAddContract.ParentView) : TakePhotoAddContract.Presenter {
    /**
     * Nullable view handle; every view call goes through ?., so nothing reaches the view when this
     * is null.
     */
    private val weakViewGet = mView.weakSaveGet()

    private fun initDefaultData() {

    }

    override fun start() {

    }

    override fun uploadImageList(imageList: List<String>) {

        weakViewGet?.showLoading("照片上传中...")
        // Built from Constant.ip_url, unlike the relative urls the httpPost calls use.
        val urlString: String = Constant.ip_url + "v1/file"
        FileUpDownUtils.uploadFile(urlString, imageList, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                log("imageUpload fail")
                e.printStackTrace()
                weakViewGet?.hideLoading()
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonObj = FileUpDownUtils.getResponseBodyObj(response)
                // Only code 0 counts as success; any other reply adds nothing, but loading is
                // still hidden below.
                if (jsonObj != null && jsonObj.optInt("code") == 0) {
                    var resultJson = jsonObj.optJSONObject("result")
                    // A missing result becomes an empty object, so parsing yields null files,
                    // which are then treated as an empty list.
                    if (resultJson == null) resultJson = JSONObject()
                    log(
                            "***upload image success response resultJson:${resultJson}**"
                    )
                    //图片返回信息，包括相对路径和文件名等
                    val uploadImageResponse = gSon.fromJson(
                            resultJson.toString(),
                            FileUploadResponseBean::class.java
                    )
                    //obtain the data
                    var addTakePhoto = userInfo.addTakePhotoBean
                    // With no pending bean yet, a new one is created and stored back below, so the
                    // first upload starts the list.
                    if (addTakePhoto == null) addTakePhoto = TakePhotoImageBean()
                    addTakePhoto.imageList.addAll(uploadImageResponse.files
                            ?: ArrayList<String>())

                    userInfo.addTakePhotoBean = addTakePhoto
                    // The view gets only the newly uploaded paths, not the whole accumulated list.
                    weakViewGet?.addImageData(uploadImageResponse.files ?: ArrayList<String>())
                }
                weakViewGet?.hideLoading()
            }
        })
    }

    override fun deleteImage(imageUrl: String) {
        weakViewGet?.showLoading("正在删除图片")
        httpPost<FileDeleteResponseBean> {
            url = "v1/file/deleteFile"
            body = FileDeleteRequestBean().apply {
                // The delete request names the file by its directory and file name, both split
                // from the same path.
                subpath = FileUtils.cutLastSegmentOfPath(imageUrl)
                filename = imageUrl.getFileName()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, it, error ->
                if (isSuccess && it?.isSuccess == true) {
                    // The list changes only when both the call and the body's isSuccess succeed,
                    // so a failed delete leaves it intact. apply returns the bean for let to write
                    // back, and a null bean is skipped.
                    userInfo.addTakePhotoBean?.apply {
                        // Removing through the iterator allows removal while looping, and it
                        // removes every entry equal to imageUrl, including duplicates.
                        val itTemp = imageList.iterator()
                        while (itTemp.hasNext()) {
                            val element = itTemp.next()
                            if (element == imageUrl) {
                                itTemp.remove()
                            }
                        }
                    }?.let { userInfo.addTakePhotoBean = it }
                }
                weakViewGet?.hideLoading()
            }
        }
    }

    override fun addTakePhoto(request: AddTakePhotoRequestBean) {
        weakViewGet?.showLoading("正在提交数据")
        httpPost<AddTakePhotoResponseBean> {
            url = "v1/filming"
            body = request
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
            }
            responseGet { isSuccess, it, error ->
                if (isSuccess) {
                    // After a successful submit, the pending images reset so the next request
                    // starts empty; on failure they are kept.
                    userInfo.addTakePhotoBean = TakePhotoImageBean()
                    weakViewGet?.addTakePhotoResult()
                } else {
                    weakViewGet?.errorDialog(error)
                }
                weakViewGet?.hideLoading()
            }
        }
    }
}
