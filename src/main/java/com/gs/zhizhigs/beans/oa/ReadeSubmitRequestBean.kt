/*
 * Request to pass an audit instance to the next auditor, with an optional remark.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * description:处理转交请求参数
 */
class ReadeSubmitRequestBean : BaseRequest() {
    var processInstanceID: Int = 0 //审核编号
    var auditorUserId: Int = 0 //下个审核人编号
    var auditorName: String = ""//下个审核人姓名
    var remark: String = ""//备注
}
