/*
 * Base class for the book fragments, which route their loading indicator through a bound parent
 * view. The newInstance helper creates a fragment by reflection, binds the parent view and
 * attaches the bundle, so mParentView is set before the fragment is used.
 */
package com.gs.zhizhigs.oa.book.fragment

import android.os.Bundle
import com.gs.zhizhigs.base.base.BaseChildView
import com.gs.zhizhigs.base.base.BaseFragment
import com.gs.zhizhigs.oa.book.OABookContract

abstract class BaseOABookFragment : BaseFragment(), BaseChildView<OABookContract.Presenter,
        OABookContract.ParentView> {
    /**
     * Read before bindParentView has run, this lateinit field throws.
     */
    lateinit var mParentView: OABookContract.ParentView

    override fun bindParentView(view: OABookContract.ParentView) {
        mParentView = view
    }

    override fun getParentView(): OABookContract.ParentView = mParentView

    // Loading is shown by the parent view
    override fun showLoading(msg: String) = mParentView.showLoading(msg)
    override fun hideLoading() = mParentView.hideLoading()

    override fun onBackPressedSupport(): Boolean = false
}

inline fun <reified T : BaseOABookFragment> newInstance(
        parentView: OABookContract.ParentView,
        data: Bundle? = null
): T {
    // Reflection needs the fragment type to have a public no-argument constructor.
    val fragment: T = T::class.java.newInstance()
    fragment.bindParentView(parentView)
    fragment.putBundleData(data)
    return fragment
}
