/*
 * Extends BaseResponse with a nullable VillageBean list, null until set.
 */
package com.gs.zhizhigs.beans.login

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * 获取所有县区Bean返回结果
 * items: 返回的列表
 */
class VillageResponseBean : BaseResponse() {

    var items: ArrayList<VillageBean>? = null
}
