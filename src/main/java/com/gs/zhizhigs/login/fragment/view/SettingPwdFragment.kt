/*
 * Final step of both the registration and password-reset flows. It reads the page type, phone
 * number and village from the fragment arguments in onCreate, then builds a request from the
 * entered password and passes it to the presenter. pwdClear belongs to the view contract and is
 * also called here after a password is rejected.
 */
package com.gs.zhizhigs.login.fragment.view

import android.os.Bundle
import android.view.View
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.beans.login.FindPwdRequestBean
import com.gs.zhizhigs.beans.login.RegisterRequestBean
import com.gs.zhizhigs.beans.login.VillageBean
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.login.LoginContract
import com.gs.zhizhigs.login.fragment.BaseLoginFragment
import com.gs.zhizhigs.login.fragment.presenter.SettingPwdPresenter
import kotlinx.android.synthetic.main.fragment_settingpwd.*

class SettingPwdFragment : BaseLoginFragment(), LoginContract.SettingPwdView {
    private lateinit var presenter: LoginContract.SettingPwdPresenter
    // Defaults to registration when no argument overrides it.
    private var pageType = LoginActivity.TYPE_REGISTER
    private var phoneNo = ""
    // Stays null when the arguments carry no village, in which case registration sends id 0 and an
    // empty name.
    private var village: VillageBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageType = it.getInt(LoginActivity.PAGETYPE_KEY, LoginActivity.TYPE_REGISTER)
            phoneNo = it.getString(PHONE_KEY, "")
            village = it.getParcelable(VILLAGE_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initView's button can be tapped, because the click handler reads this
        // lateinit presenter.
        presenter = SettingPwdPresenter(this)
        presenter.start()
        initView()
    }

    override fun pwdClear() {
        settingPwd_pwd.setText("")
    }

    private fun initView() {
        toolbar_settingPwd.setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                parentView.goBack()
            }
        })
        toolbar_settingPwd.titleText = getString(R.string.settingPwd)

        settingPwd_goHome.setOnClickListener {
            val pwd = settingPwd_pwd.text.toString()
            // Rejects empty input and input of one to five characters. For example, "abc12" (5
            // characters) shows the toast and clears the field, while "abc123" goes on to build a
            // request.
            if (pwd.isEmpty() || pwd.length < 6) {
                customToast("密码为空或位数少于6位，请重新设置密码")
                pwdClear()
            } else {
                // 1: reset a forgotten password, 0: register a new account
                when (pageType) {
                    LoginActivity.TYPE_FINDPWD -> {
                        presenter.update(FindPwdRequestBean().apply {
                            phone = phoneNo
                            newPwd = pwd
                        })
                    }
                    LoginActivity.TYPE_REGISTER -> {
                        presenter.register(RegisterRequestBean().apply {
                            phone = phoneNo
                            // The phone number also serves as the user name.
                            userName = phoneNo
                            passWord = pwd
                            villageBeanID = village?.id ?: 0
                            villageBeanName = village?.villageBeanName ?: ""
                        })
                    }
                }
            }

        }
    }

    override fun setCreateViewId(): Int {
        return R.layout.fragment_settingpwd
    }

    companion object {
        const val PHONE_KEY = "phone"
        const val VILLAGE_KEY = "village"
    }
}
