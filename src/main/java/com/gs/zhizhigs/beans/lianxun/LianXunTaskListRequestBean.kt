/*
 * Task-list request fields; defaults are Status 0, PatrolType 0, pageSize 10000.
 */
package com.gs.zhizhigs.beans.lianxun

import com.gs.zhizhigs.base.http.BaseRequest

class LianXunTaskListRequestBean : BaseRequest() {
    var Status = 0
    var PatrolType = 0
    var pageSize = 10000
}
