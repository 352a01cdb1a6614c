/*
 * Login screen that reads the phone number and password at tap time, checks both locally, and only
 * then hands a LoginRequestBean to the presenter. The presenter is created and started in
 * onViewCreated before the submit listener is attached. The agreement, register and find-password
 * links open child pages through start(), each bound to the view from getParentView(). The
 * phoneClear and pwdClear callbacks empty the matching input.
 */
package com.gs.zhizhigs.login.fragment.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.gs.zhizhigs.R
import com.gs.zhizhigs.agreed.AgreedFragment
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.isPhone
import com.gs.zhizhigs.beans.login.LoginRequestBean
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.login.LoginContract
import com.gs.zhizhigs.login.fragment.BaseLoginFragment
import com.gs.zhizhigs.login.fragment.presenter.LoginFragmentPresenter

/**
 * 功    能：登录页面
 */
class LoginFragment : BaseLoginFragment(), LoginContract.LoginView {

    /**
     * Assigned in onViewCreated before the submit listener exists, so any submit tap finds it
     * initialized.
     */
    private lateinit var presenter: LoginContract.LoginPresenter
    override fun setCreateViewId(): Int = R.layout.fragment_login

    private var registerOrFindPwdFragment: RegisterOrFindPwdFragment? = null
    /**
     * Created on the first showAgreed call and reused for every later tap.
     */
    private var agreedFragment: AgreedFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = LoginFragmentPresenter(this)
        presenter.start()

        // The phone is checked before the password, so a tap shows at most one toast and never
        // reaches the presenter with invalid input.
        requireView().findViewById<LinearLayout>(R.id.login_submit).setOnClickListener {
            val phoneNo = requireView().findViewById<EditText>(R.id.login_phoneNo).text.toString()
            val pwd = requireView().findViewById<EditText>(R.id.login_pwd).text.toString()

            if (!phoneNo.isPhone()) {
                customToast("手机号为空或不正确，请输入正确的手机号")
                return@setOnClickListener
            }

            // The length test alone already rejects an empty password: "12345" (5 chars) fails,
            // "123456" passes.
            if (pwd.isEmpty() || pwd.length < 6) {
                customToast("密码为空或不正确，请输入正确的6位以上密码")
                return@setOnClickListener
            }

            presenter.login(LoginRequestBean(phoneNo, pwd))
        }
    }


    /**
     * The link listeners are bound here, not in onViewCreated; the ?. after findViewById means a
     * layout lacking one of these TextViews skips that listener instead of throwing.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        requireView().findViewById<TextView>(R.id.login_agree)?.setOnClickListener {
            showAgreed()
        }

        requireView().findViewById<TextView>(R.id.login_register_new)?.setOnClickListener {
            showRegisterOrFindPwdView(LoginActivity.TYPE_REGISTER)
        }

        requireView().findViewById<TextView>(R.id.login_findPwd)?.setOnClickListener {
            showRegisterOrFindPwdView(LoginActivity.TYPE_FINDPWD)
        }

    }

    private fun showRegisterOrFindPwdView(pageType: Int) {
        // Built again, with its bundle, whenever the page type differs from the last one; otherwise
        // the same instance is started again.
        if (registerOrFindPwdFragment?.arguments?.getInt(LoginActivity.PAGETYPE_KEY) != pageType) {
            val parentView = getParentView()
            val bundle = Bundle()
            bundle.putInt(LoginActivity.PAGETYPE_KEY, pageType)
            // newInstance needs a public no-arg constructor; the parent view is bound before the
            // bundle is attached.
            registerOrFindPwdFragment = RegisterOrFindPwdFragment::class.java.newInstance().apply {
                bindParentView(parentView)
                putBundleData(bundle)
            }
        }
        registerOrFindPwdFragment?.let { start(it) }
    }

    private fun showAgreed() {
        if (agreedFragment == null) {
            val parentView = getParentView()
            agreedFragment = AgreedFragment::class.java.newInstance().apply {
                bindParentView(parentView)
                // The agreement page receives no arguments.
                putBundleData(null)
            }
        }
        agreedFragment?.let { start(it) }
    }


    /**
     * requireView throws if the fragment has no view, so this is only valid while the view exists.
     */
    override fun phoneClear() {
        requireView().findViewById<EditText>(R.id.login_phoneNo).setText("")
    }

    override fun pwdClear() {
        requireView().findViewById<EditText>(R.id.login_pwd).setText("")
    }

}
