package com.gs.zhizhigs.beans.a12345

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * Answer of POST v1/appeal: the stored appeal's id and its proposal number.
 */
class Add12345ResponseBean : BaseResponse() {
    var id: Int? = null
    var proposalNo: String? = null
}
