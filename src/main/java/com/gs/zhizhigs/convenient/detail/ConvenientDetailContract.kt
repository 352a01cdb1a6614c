/*
 * Pairs the collection requests the detail activity sends with the callbacks it handles. The
 * activity treats each view method as the outcome of the request with the matching name.
 */
package com.gs.zhizhigs.convenient.detail

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.CreateMyCollectionRequestBean
import com.gs.zhizhigs.beans.home.CreateMyCollectionResponseBean
import com.gs.zhizhigs.beans.home.DeleteMyCollectionRequestBean
import com.gs.zhizhigs.beans.home.IsMyCollectionConRequestBean
import com.gs.zhizhigs.beans.home.IsMyCollectionConResponseBean

interface ConvenientDetailContract {
    interface Presenter : BasePresenter {
        fun isMyCollectionCon(request:IsMyCollectionConRequestBean)
        fun createMyCollection(request: CreateMyCollectionRequestBean)
        fun deleteMyCollection(request: DeleteMyCollectionRequestBean)
    }


    interface ParentView : BaseView<Presenter> {
        /**
         * A null bean is taken to mean the service is not collected.
         */
        fun isMyCollectionConResult(bean:IsMyCollectionConResponseBean?)
        fun createMyCollectionResult(bean: CreateMyCollectionResponseBean?)
        /**
         * Only true changes the screen. False leaves the collected state in place.
         */
        fun deleteMyCollectionResult(isSuccess : Boolean)
    }
}
