/*
 * Serves the register and find-password screen. It fetches the village list, reusing the copy
 * cached in userInfo when that copy has items. It also checks a phone number against the server
 * and reports the outcome through a callback. Each request shows loading first and hides it on
 * reply or error, and view calls go through the nullable handle from weakSaveGet.
 */
package com.gs.zhizhigs.login.fragment.presenter

import cn.selvivan.khttp.HttpMethod

import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.base.http.httpGet
import com.gs.zhizhigs.base.util.ext.weakSaveGet
import com.gs.zhizhigs.beans.login.CheckPhoneRequestBean
import com.gs.zhizhigs.beans.login.LoginResponseBean
import com.gs.zhizhigs.beans.login.VillageRequestBean
import com.gs.zhizhigs.beans.login.VillageResponseBean
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.login.LoginContract

/**
 * 注册/找回密码
 */
class RegisterOrFindPwdPresenter(mView: LoginContract.RegisterOrFindPwdView) : LoginContract.RegisterOrFindPwdPresenter {
    override fun start() {
        initDefaultData()
    }


    private val weakViewGet = mView.weakSaveGet()

    /**
     * 获取来源数据
     */
    override fun getFromWhereList() {
        //判断缓存中是否有数据
        val itemResponse = userInfo.villageResponse
        // The network is used only when the cached response or its items is null; any non-null
        // list, even an empty one, opens the dialog at once with no loading.
        if (null == itemResponse?.items) {
            weakViewGet?.showLoading("正在加载")
            httpGet<VillageResponseBean> {
                method = HttpMethod.GET
                url = "v1/VillageBean/list"
                body = VillageRequestBean()
                responseGet { success, data, msg ->
                    if (success) {
                        // The reply is cached before the dialog opens, so later calls skip the
                        // request.
                        userInfo.villageResponse = data
                        weakViewGet?.openFromWhereDialog(data?.items)
                    } else {
                        val error = Error().apply { message = msg ?: "获取村居数据列表失败，请重新获取" }
                        weakViewGet?.parentView?.errorAlert(error)
                    }
                    weakViewGet?.hideLoading()
                }
                error {
                    it?.printStackTrace()
                    weakViewGet?.hideLoading()
                    weakViewGet?.parentView?.errorToast()
                }
            }
        } else {
            // itemResponse cannot be null here, since itemResponse?.items was non-null.
            weakViewGet?.openFromWhereDialog(itemResponse.items)
        }
    }

    override fun checkLoginPhoneNo(requestBean: CheckPhoneRequestBean, callback: ((result: Boolean) -> Unit)) {
        weakViewGet?.showLoading("正在加载")
        httpGet<LoginResponseBean> {
            method = HttpMethod.GET
            url = "v1/userinfo/phone"
            body = requestBean
            // The callback receives true or false from the success flag alone; on the error path
            // below it is not called at all.
            responseGet { success, result, msg ->

                if (success) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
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

    private fun initDefaultData() {

    }


}
