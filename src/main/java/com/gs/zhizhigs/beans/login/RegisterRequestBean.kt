package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * 注册接口的请求参数
 */
class RegisterRequestBean : BaseRequest() {

    /** 手机号码 */
    var phone: String = ""
    /** 用户名 */
    var userName: String = ""
    /** 密码 */
    var passWord: String = ""
    /** 村id */
    var villageBeanID: Int = 0
    /** 村名称 */
    var villageBeanName: String = ""
}
