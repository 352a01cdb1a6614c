/*
 * Sends the login request built from a LoginRequestBean through httpGet and turns the reply into
 * view actions. A reply carrying a phone number is saved in userInfo and leads home. A failed or
 * phone-less reply shows an alert and clears both input fields. View calls go through the nullable
 * handle from weakSaveGet, so each one is skipped when that handle is null.
 */
package com.gs.zhizhigs.login.fragment.presenter

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.login.LoginRequestBean
import com.gs.zhizhigs.beans.login.LoginResponseBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.login.LoginContract

class LoginFragmentPresenter(mView: LoginContract.LoginView) : LoginContract.LoginPresenter {

    private val weakViewGet = mView.weakSaveGet()

    override fun start() {
    }

    override fun login(requestBean: LoginRequestBean) {
        weakViewGet?.showLoading("正在加载")
        httpGet<LoginResponseBean> {
            method = HttpMethod.GET
            url = "v1/userinfo/login"
            body = requestBean
            responseGet { success, data, msg ->
                if (success) {
                    // A successful reply still counts as a server error when phone is null or
                    // blank; for example, a null data makes data?.phone null, which isNullOrBlank
                    // treats as blank.
                    if(data?.phone.isNullOrBlank()){
                        val error = Error().apply { message = "服务器错误，未查找到手机号" }
                        weakViewGet?.parentView?.errorAlert(error)
                        weakViewGet?.phoneClear()
                        weakViewGet?.pwdClear()
                    }else{
                        // data!! cannot throw here, because reaching this branch means data?.phone
                        // was non-blank, so data is non-null.
                        userInfo.saveLoginResponse(data!!)
                        weakViewGet?.parentView?.goHome()

                    }
                } else {
                    val error = Error().apply { message = msg ?: "登录失败" }
                    weakViewGet?.parentView?.errorAlert(error)
                    weakViewGet?.phoneClear()
                    weakViewGet?.pwdClear()
                }
                // Loading is hidden after both branches of a completed reply; the error block
                // below hides it on its own path.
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
