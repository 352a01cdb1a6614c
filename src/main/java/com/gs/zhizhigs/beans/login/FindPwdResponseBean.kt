/*
 * Extends BaseResponse with one nullable success flag, which starts as null.
 */
package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseResponse

/** 找回密码返回结果bean */
class FindPwdResponseBean : BaseResponse() {
    var isSuccess: Boolean? = null
}
