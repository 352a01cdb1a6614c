/*
 * Pairs the list screen with its presenter. The presenter fetches a user's collected items from a
 * request bean and hands them back through updateDataList, which accepts null.
 */
package com.gs.zhizhigs.convenient.mylist

import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.home.GetMyCollectionConRequestBean
import com.gs.zhizhigs.beans.home.MyCollectionConBean

interface ConvenientMyListContract {

    interface ParentView : BaseView<Presenter> {

        fun showErrorDialog(msg: String)

        fun updateDataList(list: ArrayList<MyCollectionConBean>?)
    }

    interface Presenter : BasePresenter {

        fun getConvenientMyList(request: GetMyCollectionConRequestBean)
    }
}
