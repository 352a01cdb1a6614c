/*
 * Presenter for the staff view that keeps the value weakSaveGet returns for that view; start takes
 * no action.
 */
package com.gs.zhizhigs.oa.book.fragment.presenter

import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.oa.book.OABookContract

/**
 * 应用的逻辑处理
 */
class OABookStaffPresenter(view: OABookContract.OABookStaffView)
    : OABookContract.OABookStaffPresenter {
    private val weakViewGet = view.weakSaveGet()

    override fun start() {
    }
}
