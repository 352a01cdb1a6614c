/*
 * Gives login-flow fragments a shared base that stores their ParentView and passes loading calls
 * up to it. The reified newInstance creates a fragment by reflection and binds the parent view
 * plus any bundle data before returning it.
 */
package com.gs.zhizhigs.login.fragment

import android.os.Bundle
import com.gs.zhizhigs.base.base.BaseChildView
import com.gs.zhizhigs.base.base.BaseFragment
import com.gs.zhizhigs.login.LoginContract

abstract class BaseLoginFragment : BaseFragment(),
    BaseChildView<LoginContract.Presenter, LoginContract.ParentView> {

    /**
     * This must be set through bindParentView before any forwarding method runs, or the lateinit
     * access throws.
     */
    lateinit var mParentView: LoginContract.ParentView

    override fun bindParentView(view: LoginContract.ParentView) {
        mParentView = view
    }

    override fun getParentView(): LoginContract.ParentView = mParentView
    override fun showLoading(msg: String) {
        mParentView.showLoading(msg)
    }

    override fun hideLoading() {
        mParentView.hideLoading()
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning false leaves back presses to the hosting activity.
        return false
    }

}

inline fun <reified T : BaseLoginFragment> newInstance(
    parentView: LoginContract.ParentView,
    data: Bundle? = null
): T {
    // T needs a public no-argument constructor for the reflective newInstance call to succeed.
    return T::class.java.newInstance().apply {
        bindParentView(parentView)
        putBundleData(data)
    }
}
