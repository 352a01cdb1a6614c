package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseRequest

/** 检查手机号是否注册请求参数 */
data class CheckPhoneRequestBean(var phone: String = "") : BaseRequest()
