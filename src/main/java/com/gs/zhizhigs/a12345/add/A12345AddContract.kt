/*
 * Ties the add screen to its presenter: the view receives uploaded image URLs, a success callback
 * and error messages, while the presenter uploads images, deletes them and submits the appeal.
 */
package com.gs.zhizhigs.a12345.add

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.a12345.Add12345RequestBean

interface A12345AddContract {

    interface ParentView: BaseView<Presenter> {
        fun addImageData(imageList: ArrayList<String>)

        fun addA12345Result()

        fun errorDialog(msg: String?)
    }

    interface Presenter: BasePresenter {

        fun uploadImageList(imageList: MutableList<String>)

        fun deleteImage(imageUrl: String)

        fun addA12345(request: Add12345RequestBean)
    }
}
