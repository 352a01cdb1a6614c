/*
 * Request for submitting an advice decision on a process instance, carrying a pass flag, a remark
 * and further auditor entries.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

class AdviseSubmitRequestBean : BaseRequest() {
    var processInstanceID: Int = 0

    var auditorUserId: Int = 0

    var auditorUserName: String = ""

    var isPass: Int = 0

    var remark: String = ""

    var auditor: ArrayList<AdviseSubmitAuditorBean> =
        ArrayList()
}
