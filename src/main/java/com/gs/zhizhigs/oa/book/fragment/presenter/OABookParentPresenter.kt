/*
 * Presenter for the parent-list view that keeps the value weakSaveGet returns for that view;
 * neither start nor initDefaultData takes action.
 */
package com.gs.zhizhigs.oa.book.fragment.presenter

import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.oa.book.OABookContract

/**
 * 应用的逻辑处理
 */
class OABookParentPresenter(view: OABookContract.OABookParentView)
    : OABookContract.OABookParentPresenter {
    private val weakViewGet = view.weakSaveGet()

    override fun start() {
    }

    private fun initDefaultData() {
    }
}
