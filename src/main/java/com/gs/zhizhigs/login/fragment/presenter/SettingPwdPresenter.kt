/*
 * Runs the network actions behind the password-setting screen: registering, resetting a password
 * and logging in, each reporting back to a view captured at construction. Every action shows
 * loading, sends its request bean through httpPost or httpGet, then branches in the response
 * callback or the error callback. A successful register or login stores the response through
 * userInfo and sends the parent view home. A successful reset goes straight into login with the
 * phone and new password. Failed responses become an Error alert on the parent view, and failed
 * requests a toast.
 */
package com.gs.zhizhigs.login.fragment.presenter

import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.http.httpPost
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.login.FindPwdRequestBean
import com.gs.zhizhigs.beans.login.FindPwdResponseBean
import com.gs.zhizhigs.beans.login.LoginRequestBean
import com.gs.zhizhigs.beans.login.LoginResponseBean
import com.gs.zhizhigs.beans.login.RegisterRequestBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.login.LoginContract

/**
 *@Desc 设定密码 presenter
 */
class SettingPwdPresenter(mView: LoginContract.SettingPwdView) :
        LoginContract.SettingPwdPresenter {
    /**
     * Nullable handle from weakSaveGet; every view call below uses a safe call, so when it is null
     * the UI updates are skipped while the request logic still runs.
     */
    private val weakViewGet = mView.weakSaveGet()

    /**
     * Nothing to prepare here; all work happens in the three request methods.
     */
    override fun start() {

    }

    /**
     * 注册操作
     */
    override fun register(requestBean: RegisterRequestBean) {
        weakViewGet?.showLoading("正在加载")
        httpPost<LoginResponseBean> {
            url = "v1/userinfo"
            body = requestBean
            responseGet { success, bean: LoginResponseBean?, message ->
                when {
                    success -> when {
                        // A successful response without a phone number is treated as a server
                        // error; isNullOrBlank is also true when bean itself is null, so the else
                        // branch only runs with a non-null bean.
                        bean?.phone.isNullOrBlank() -> {
                            val error = Error().apply {
                                this.message = "服务器错误，未查找到手机号"
                            }
                            weakViewGet?.parentView?.errorAlert(error)
                        }
                        else -> {
                            val userInfo = this@httpPost.userInfo
                            // The non-null assertion cannot fail because of the phone check above.
                            userInfo.saveLoginResponse(bean!!)
                            weakViewGet?.parentView?.goHome()
                        }
                    }
                    else -> {
                        val error = Error().apply {
                            // The server's message is shown when present; the fixed text is used
                            // only when message is null.
                            this.message = message ?: "注册失败"
                        }
                        weakViewGet?.parentView?.errorAlert(error)
                    }
                }
                // Runs after either branch, so loading is cleared on every answered response; the
                // error callback below clears it separately when the request fails.
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
                weakViewGet?.parentView?.errorToast()
            }
        }
    }

    /**
     * 变更密码
     */
    override fun update(requestBean: FindPwdRequestBean) {
        weakViewGet?.showLoading("正在加载")
        httpPost<FindPwdResponseBean> {
            url = "v1/userinfo/resPassWord"
            body = requestBean
            responseGet { success, bean: FindPwdResponseBean?, message ->
                when {
                    // 需要自动登录一次
                    success -> when {
                        // The reset response only reports isSuccess, so logging in with the
                        // request's phone and newPwd reuses login's save-and-go-home path; login
                        // shows and hides its own loading in its callbacks.
                        bean?.isSuccess == true -> login(LoginRequestBean(
                                requestBean.phone,
                                requestBean.newPwd
                        ))
                        else -> {
                            val error = Error().apply {
                                this.message = message ?: "找回密码失败"
                            }
                            weakViewGet?.parentView?.errorAlert(error)
                        }
                    }
                    else -> {
                        val error = Error().apply {
                            this.message = message ?: "找回密码失败"
                        }
                        weakViewGet?.parentView?.errorAlert(error)
                    }
                }
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
                weakViewGet?.parentView?.errorToast()
            }
        }
    }

    /**
     * 登录操作
     */
    override fun login(requestBean: LoginRequestBean) {
        weakViewGet?.showLoading("正在加载")
        // Unlike the other two actions this uses httpGet, yet still sets the request bean as body.
        httpGet<LoginResponseBean> {
            url = "v1/userinfo/login"
            body = requestBean
            responseGet { success, bean: LoginResponseBean?, message ->
                when {
                    success -> when {
                        bean?.phone.isNullOrBlank() -> {
                            val error = Error().apply {
                                this.message = "服务器错误，未查找到手机号"
                            }
                            weakViewGet?.parentView?.errorAlert(error)
                        }
                        else -> {
                            val userInfo = this@httpGet.userInfo
                            userInfo.saveLoginResponse(bean!!)
                            weakViewGet?.parentView?.goHome()
                        }
                    }
                    else -> {
                        val error = Error().apply {
                            this.message = message ?: "登录失败"
                        }
                        weakViewGet?.parentView?.errorAlert(error)
                    }
                }
                weakViewGet?.hideLoading()
            }
            error {
                it?.printStackTrace()
                weakViewGet?.hideLoading()
                weakViewGet?.parentView?.errorToast()
            }
        }
    }

}
