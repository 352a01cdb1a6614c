/*
 * Requests auditors at one user level, 1000 per page by default.
 */
package com.gs.zhizhigs.beans.oa

import com.gs.zhizhigs.base.http.BaseRequest

data class AuditorListRequestBean(
    var userLevel: Int,
    var pageSize: Int = 1000,
    ) : BaseRequest()
