/*
 * Mark submission: one process description plus a list of auditor entries, both non-null.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

/**
 * description: 我要标记申请参数
 */
class SubmitMarkRequestBean : BaseRequest() {
    var processinstance: SubmitProcessBean = SubmitProcessBean()
    var auditor: ArrayList<SubmitAuditorBean> = ArrayList()
}
