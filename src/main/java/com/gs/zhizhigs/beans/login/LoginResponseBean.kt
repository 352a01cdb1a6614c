/*
 * Extends BaseResponse with the token, identity, department, job, village and coordinate fields
 * returned on login. Every field is nullable and starts as null, so each reader has to handle a
 * missing value.
 */
package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * 登录接口的返回参数
 * id: 登录的id
 * token: 用户token
 */
class LoginResponseBean : BaseResponse() {

    var token: String? = null
    var id: Int? = null
    var phone: String? = null
    var userName: String? = null
    var departmentID: Int? = null
    var departmentName: String? = null
    var jobsLevel: Int? = null
    var jobsName: String? = null
    var userLevel: Int? = null
    var userType: Int? = null
    var villageBeanID: Int? = null
    var villageBeanName: String? = null
    var positionName: String? = null
    var lon: Double? = null
    var lat: Double? = null
    var isEffSuperBean: Int? = null
}
