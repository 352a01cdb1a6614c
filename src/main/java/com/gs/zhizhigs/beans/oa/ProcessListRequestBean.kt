/*
 * Request for the progress list of one audit (审核) instance; processInstanceID defaults to 0.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * description:审核进度请求参数
 */
class ProcessListRequestBean : BaseRequest() {
    var processInstanceID: Int = 0 //审核编号
}
