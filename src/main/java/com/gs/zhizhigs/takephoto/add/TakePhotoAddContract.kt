/*
 * Declares both sides of the post screen. The view sends image paths, deletions and the final
 * request to the Presenter, and ParentView holds the callbacks the presenter uses to report added
 * images, success and errors.
 */
package com.gs.zhizhigs.takephoto.add

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.takephoto.AddTakePhotoRequestBean

/**
 * 发布随手拍
 */
interface TakePhotoAddContract {

    interface Presenter : BasePresenter {
        fun uploadImageList(imageList: List<String>)
        fun deleteImage(imageUrl: String)
        fun addTakePhoto(request: AddTakePhotoRequestBean)
    }

    interface ParentView : BaseView<Presenter> {
        fun addTakePhotoResult()
        fun addImageData(imageList: ArrayList<String>)
        fun errorDialog(msg: String?)
    }
}
