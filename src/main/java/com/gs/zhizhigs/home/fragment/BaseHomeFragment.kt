/*
 * Base for home page fragments that pass loading indicators up to a parent home view. The parent
 * is not a constructor argument: newInstance creates the fragment by reflection, binds the parent
 * and then hands over the optional bundle.
 */
package com.gs.zhizhigs.home.fragment

import android.os.Bundle
import com.gs.zhizhigs.base.base.BaseChildView
import com.gs.zhizhigs.base.base.BaseFragment
import com.gs.zhizhigs.home.HomeContract

/**
 * 首页 Fragment基类
 */
abstract class BaseHomeFragment : BaseFragment(), BaseChildView<HomeContract.Presenter, HomeContract.ParentView> {
    /**
     * Set only by bindParentView, so getParentView, showLoading and hideLoading throw until it is
     * bound.
     */
    lateinit var mParentView: HomeContract.ParentView

    override fun bindParentView(view: HomeContract.ParentView) {
        mParentView = view
    }

    override fun getParentView(): HomeContract.ParentView {
        return mParentView
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun showLoading(msg: String) {
        mParentView.showLoading(msg)
    }

    override fun hideLoading() {
        mParentView.hideLoading()
    }




}

/**
 * Class.newInstance needs T to have a public no-argument constructor.
 */
inline fun <reified T : BaseHomeFragment> newInstance(parentView: HomeContract.ParentView, data: Bundle? = null): T {
    return T::class.java.newInstance().apply {
        bindParentView(parentView)
        putBundleData(data)
    }
}
