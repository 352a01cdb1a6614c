/*
 * Result of a mark submission; isSuccess stays null unless a value is set.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * description: 我要标记响应结果
 */
class SubmitMarkResponseBean : BaseResponse() {
    var isSuccess: Boolean? = null
}
