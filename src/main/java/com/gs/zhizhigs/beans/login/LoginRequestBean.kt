package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseRequest

/** 登录接口的请求参数 */
data class LoginRequestBean(var phone: String, var pwd: String) : BaseRequest()
