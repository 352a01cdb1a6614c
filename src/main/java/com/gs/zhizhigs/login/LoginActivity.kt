/*
 * Hosts the login flow: it creates the presenter, registers a network listener, adds a
 * LoginFragment to login_container when none is found, and shows the agreement dialog until it has
 * been accepted. Fragments reach this activity as their ParentView and call back for navigation,
 * error display and loading dialogs. mPresenter is set before initView because the fragment is
 * bound to this activity as its parent view. The listener added in onCreate is removed in
 * onDestroy.
 */
package com.gs.zhizhigs.login

import android.os.Bundle
import com.gs.zhizhigs.R
import com.gs.zhizhigs.agreed.AgreedDialogFragment
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.util.NetWorkUtil
import com.gs.zhizhigs.base.util.SharePreferencesUtils
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.openErrorDialog
import com.gs.zhizhigs.base.util.ext.readString
import com.gs.zhizhigs.home.HomeActivity
import com.gs.zhizhigs.login.fragment.newInstance
import com.gs.zhizhigs.login.fragment.view.LoginFragment
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity(), LoginContract.ParentView {
    companion object {
        const val TYPE_REGISTER = 0 //注册
        const val TYPE_FINDPWD = 1  //找回密码

        const val PAGETYPE_KEY = "pageType"
    }

    private lateinit var mPresenter: LoginContract.Presenter

    override fun getPresenter(): LoginContract.Presenter = mPresenter

    private lateinit var loginFragment: LoginFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = LoginPresenter(this)
        mPresenter.start()
        initNetWorkListener()

        initView()
    }

    override fun setContentViewId(): Int = R.layout.activity_login

    private fun initView() {
        // Builds and loads a new fragment only when findFragment returns null, so an existing
        // LoginFragment is not added a second time.
        if (findFragment(LoginFragment::class.java) == null) {
            loginFragment = newInstance(this, null)
            loadRootFragment(R.id.login_container, loginFragment, true, true)
        }

        // The flag under agreed_key defaults to false, so the dialog shows on every launch until
        // true has been stored.
        if (!SharePreferencesUtils.instance.getBoolean(AgreedDialogFragment.agreed_key, false)) {
            // A null result from reading agree.html is replaced by an empty string before it
            // reaches the dialog.
            AgreedDialogFragment.newInstance(assets.readString("agree.html") ?: "")
                .show(this)
        }
    }

    override fun goHome() {
        startActivity<HomeActivity>()
        // Finishing here takes the login screen off the back stack once HomeActivity starts.
        finish()
    }

    override fun goBack() {
        onBackPressedSupport()
    }

    override fun errorAlert(error: Error) {
        openErrorDialog(error)
    }

    override fun errorToast(msg: String?) {
        // A null message, which is the default in ParentView, shows the network_error string
        // instead.
        customToast(msg ?: getString(R.string.network_error))
    }

    override fun showLoading(msg: String) {
        showLoadingDialog(msg)
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    private fun initNetWorkListener() {
        netWorkListener = LoginNetWorkListener(this)
        NetWorkUtil.getInstance().addNetChangeListener(netWorkListener)
    }

    /**
     * Holds the last state sent through notifyNetWorkError and starts as true.
     */
    private var isNetWorkOk = true

    private lateinit var netWorkListener: LoginNetWorkListener
    override fun notifyNetWorkError(isOk: Boolean) {
        isNetWorkOk = isOk
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in initNetWorkListener.
        NetWorkUtil.getInstance().removeNetChangeListener(netWorkListener)
    }
}
