/*
 * Defines the two sides that the edit screen and its presenter talk through. The activity calls
 * the Presenter methods to upload picked images and files and to submit the reply. ParentView
 * receives the uploaded URLs, the submit result, error messages and cache deletions.
 */
package com.gs.zhizhigs.effsupervision.edit

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.effsupervision.EffSuperEditRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperEditResponseBean

interface EffSuperEditContract {


    /**
     * Implemented by EffSuperEditActivity, which keeps the URL lists these callbacks update.
     */
    interface ParentView : BaseView<Presenter> {
        //添加图片数据
        fun addRemarkImageData(imageList: ArrayList<String>)

        //添加文件数据
        fun addRemarkFileData(fileList: ArrayList<String>)

        //提交回复结果
        fun submitRemarkResult(response: EffSuperEditResponseBean?)

        //弹框警告
        fun errorDialog(msg: String?)

        //删除缓存中的图片
        fun deleteCacheImage(imageUrl: String)

        //删除缓存中的文件
        fun deleteCacheFile(fileUrl: String)
    }

    /**
     * The activity creates it before its adapters and passes it to them.
     */
    interface Presenter : BasePresenter {
        //上传选的图片
        fun uploadRemarkImageList(imageList: List<String>)

        //上传选的文件
        fun uploadRemarkFile(fileList: ArrayList<String>)

        //提交回复
        fun submitRemark(request: EffSuperEditRequestBean)


        //删除需要提交的文件
        fun deleteRemarkFile(fileUrl: String)

        //删除需要提交的图片
        fun deleteRemarkImage(imageUrl: String)
    }
}
