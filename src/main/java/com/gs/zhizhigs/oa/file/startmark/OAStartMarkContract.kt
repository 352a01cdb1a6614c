/*
 * Defines the two-way contract for the start-mark screen. The view hands picker results, deletions
 * and the finished request to the Presenter, and the Presenter answers through ParentView with new
 * items, the submit outcome and error text.
 */
package com.gs.zhizhigs.oa.file.startmark

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.SubmitAuditorBean
import com.gs.zhizhigs.beans.oa.SubmitMarkRequestBean

interface OAStartMarkContract {

    interface Presenter : BasePresenter {

        fun uploadFile(fileList: ArrayList<String>)

        fun deleteFile(fileUrl: String)

        fun uploadImageList(imageList: List<String>)

        fun deleteImage(imageUrl: String)

        fun uploadPeople(people: ArrayList<SubmitAuditorBean>)

        fun deletePeople(people: SubmitAuditorBean)

        fun submitMark(request: SubmitMarkRequestBean)
    }

    interface ParentView : BaseView<Presenter> {

        /**
         * Each add method receives only the new items, which the activity appends one by one.
         */
        fun addImageData(imageList: ArrayList<String>)

        fun addFileData(fileList: ArrayList<String>)

        fun addPeopleData(people: ArrayList<SubmitAuditorBean>)

        fun submitResult(isSuccess: Boolean)

        fun errorDialog(msg: String?)
    }
}
