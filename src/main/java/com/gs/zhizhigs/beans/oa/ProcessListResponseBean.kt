/*
 * Response holding the audit progress entries; items is null unless set.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * description:审核进度响应参数
 */
class ProcessListResponseBean : BaseResponse() {
    var items: ArrayList<ProcessBean>? = null
}
