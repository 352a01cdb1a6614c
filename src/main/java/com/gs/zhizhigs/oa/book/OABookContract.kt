/*
 * Declares the contract between the organisation-book screen and its presenter. The presenter
 * fetches top-level departments. The parent view exposes the cached list, a department lookup by
 * parent id, and hooks for the data, error and empty states.
 */
package com.gs.zhizhigs.oa.book

import com.gs.zhizhigs.base.base.BaseChildView
import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.beans.oa.OABookDepartmentBean
import com.gs.zhizhigs.beans.oa.OABookParentBean
import com.gs.zhizhigs.beans.oa.OABookParentRequestBean

interface OABookContract {

    interface Presenter : BasePresenter {

        /**
         * 获取组织架构-顶层部门数据
         * */
        fun getParentList(request: OABookParentRequestBean)
    }

    interface ParentView : BaseView<Presenter> {

        fun getParentList(): ArrayList<OABookParentBean>

        fun getDepartmentList(parentId: Int): ArrayList<OABookDepartmentBean>

        fun updateParentDataList(list: ArrayList<OABookParentBean>?)

        fun showErrorPage()

        fun showEmptyPage()
    }

    interface OABookDepartmentPresenter : BasePresenter

    /**
     * Each child view is parameterised with the shared Presenter and ParentView, not with the
     * empty per-screen presenter interfaces declared beside it.
     */
    interface OABookDepartmentView : BaseChildView<Presenter, ParentView>

    interface OABookParentPresenter : BasePresenter

    interface OABookParentView : BaseChildView<Presenter, ParentView>

    interface OABookStaffPresenter : BasePresenter

    interface OABookStaffView : BaseChildView<Presenter, ParentView>
}
