package com.gs.zhizhigs.beans.fangxun

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * Query of GET v1/Prevention/get: the flood point's id.
 */
class GetFXInfoByIdRequestBean : BaseRequest() {
    var id: Int = 0
}
