/*
 * Defines how the add screen and its presenter talk to each other. The view calls Presenter to
 * upload images and files, delete them, submit the item and fetch handlers. The presenter reports
 * back through ParentView with uploaded paths, the submit outcome, error messages and the list of
 * handlers to pick from.
 */
package com.gs.zhizhigs.effsupervision.add

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.effsupervision.EffSuperAddRequestBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserBean
import com.gs.zhizhigs.beans.effsupervision.EffSuperImpUserRequestBean
import java.util.ArrayList

interface EffSuperAddContract {
    interface Presenter : BasePresenter {
        fun uploadImageList(imageList: List<String>)

        fun uploadFile(fileList: ArrayList<String>)

        fun deleteImage(imageUrl: String)

        fun deleteFile(fileUrl: String)

        fun submitMark(request: EffSuperAddRequestBean)

        fun getImpUserList(request: EffSuperImpUserRequestBean)
    }

    interface ParentView : BaseView<Presenter> {
        fun addImageData(imageList: ArrayList<String>)

        fun addFileData(fileList: ArrayList<String>)

        fun submitResult(isSuccess: Boolean)

        fun errorDialog(msg: String?)

        fun openImpUserListDialog(list: ArrayList<EffSuperImpUserBean>?)
    }
}
