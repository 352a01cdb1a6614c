/*
 * Holds one circulation read back from the server; every field is nullable, so absent values stay
 * null.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseResponse

/**
 * One circulation as v1/processinstance/get answers it; the same fields as OAMarkBean.
 */
class GetMarkResponseBean : BaseResponse() {
    var id: Int? = null
    var createUserId: Int? = null
    var createUserName: String? = null
    var departmentID: Int? = null
    var departmentName: String? = null
    var enabledMark: Int? = null
    /**
     * Takes a MarkStatusType value: 0 circulating, 1 finished, 2 closed.
     */
    var isFinished: Int? = null
    var processInstanceTitle: String? = null
    var processInstanceContent: String? = null
    var createTime: String? = null
    /**
     * Image urls joined by ",", as in OAMarkBean.
     */
    var processInstanceImg: String? = null
    var processInstanceFile: String? = null
}
