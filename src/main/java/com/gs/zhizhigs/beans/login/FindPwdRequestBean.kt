package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseRequest

/** 找回密码请求参数 */
data class FindPwdRequestBean(var phone: String = "", var newPwd: String = "", var oldPwd: String = "") : BaseRequest()
