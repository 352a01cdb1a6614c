package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * 获取县区数据请求参数
 * pageSize: 显示数据条数
 */
data class VillageRequestBean(var pageSize: Int = 100) : BaseRequest() {
}
