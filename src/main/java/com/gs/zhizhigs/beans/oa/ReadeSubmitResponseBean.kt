/*
 * Response to a transfer request; a nullable isSuccess can be true, false or unset.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * description:处理转交响应参数
 */
class ReadeSubmitResponseBean : BaseResponse() {
    var isSuccess: Boolean? = null
}
