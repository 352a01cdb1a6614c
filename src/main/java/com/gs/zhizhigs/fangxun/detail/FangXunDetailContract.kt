/*
 * MVP contract for the detail screen. The Presenter loads detail info and image lists by id,
 * submits locations, uploads image paths and submits image records. ParentView declares the
 * callbacks for showing those results and error messages.
 */
package com.gs.zhizhigs.fangxun.detail

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.fangxun.FangXunImageAndLocBean
import com.gs.zhizhigs.beans.fangxun.GetFXInfoByIdResponseBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunImageRequestBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunImageResponseBean
import com.gs.zhizhigs.beans.fangxun.SubmitFangXunLocRequestBean

interface FangXunDetailContract {

    interface Presenter : BasePresenter {

        fun getInfoById(id:Int)

        fun getImageList(id:Int)

        fun submitLocationList(request:SubmitFangXunLocRequestBean)

        fun imageUpload(imageList:List<String>)

        fun submitImage(request:SubmitFangXunImageRequestBean)

    }

    interface ParentView : BaseView<Presenter> {

        fun showDetailInfo(bean:GetFXInfoByIdResponseBean)

        fun showImageList(list:ArrayList<FangXunImageAndLocBean>)

        fun locSubmitSuccess(isSuccess:Boolean)

        /**
         * The file list is nullable, so implementations must handle a null result.
         */
        fun uploadResult(files:ArrayList<String>?)

        fun updateImageList(bean:SubmitFangXunImageResponseBean?)

        fun showErrorDialog(msg:String)
    }
}
